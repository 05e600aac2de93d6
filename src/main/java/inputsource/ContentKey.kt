package inputsource

import com.dravovex.connect.R
import com.dravovex.streamunlimitedapi.model.settings.ApiPhysicalSource

/**
 * An input source of the speaker as the app shows it, with the label and icon of its remote-tab
 * button.
 * The constants keep the order of [ApiPhysicalSource]: screens pick icons and feature flags by
 * ordinal (STANDBY first, never shown as a row).
 */
enum class ContentKey(val id: Int, val apiSource: ApiPhysicalSource, val resourceId: Int) {
    STANDBY(R.string.rc_label_standby, ApiPhysicalSource.standby, R.drawable.ic_rc_standby),
    WIFI(R.string.rc_label_wifi, ApiPhysicalSource.wifi, R.drawable.ic_rc_wifi),
    BLUETOOTH(R.string.rc_label_bluetooth, ApiPhysicalSource.bluetooth, R.drawable.ic_rc_bluetooth),
    TV(R.string.rc_label_tv, ApiPhysicalSource.tv, R.drawable.ic_rc_tv),
    OPTICAL(R.string.rc_label_opt, ApiPhysicalSource.optical, R.drawable.ic_rc_optical),
    COAXIAL(R.string.rc_label_coax, ApiPhysicalSource.coaxial, R.drawable.ic_rc_coaxial),
    ANALOG(R.string.rc_label_aux, ApiPhysicalSource.analog, R.drawable.ic_rc_aux),
    USB(R.string.rc_label_usb, ApiPhysicalSource.usb, R.drawable.ic_rc_usb);

    companion object {
        /** The value the speaker API takes for [key]. */
        fun toApiSource(key: ContentKey): ApiPhysicalSource = key.apiSource
    }
}
