package inputsource

import com.dravovex.connect.R
import com.dravovex.streamunlimitedapi.model.settings.ApiPhysicalSource

/**
 * An input source of the speaker as the app shows it, with the label of its remote-tab button.
 * The constants keep the order of [ApiPhysicalSource]: screens pick icons and feature flags by
 * ordinal (STANDBY first, never shown as a row).
 */
enum class ContentKey(val id: Int, val apiSource: ApiPhysicalSource) {
    STANDBY(R.string.rc_label_standby, ApiPhysicalSource.standby),
    WIFI(R.string.rc_label_wifi, ApiPhysicalSource.wifi),
    BLUETOOTH(R.string.rc_label_bluetooth, ApiPhysicalSource.bluetooth),
    TV(R.string.rc_label_tv, ApiPhysicalSource.tv),
    OPTICAL(R.string.rc_label_opt, ApiPhysicalSource.optical),
    COAXIAL(R.string.rc_label_coax, ApiPhysicalSource.coaxial),
    ANALOG(R.string.rc_label_aux, ApiPhysicalSource.analog),
    USB(R.string.rc_label_usb, ApiPhysicalSource.usb);

    companion object {
        /** The value the speaker API takes for [key]. */
        fun toApiSource(key: ContentKey): ApiPhysicalSource = key.apiSource
    }
}
