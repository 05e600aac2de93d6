package dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import androidx.annotation.StringRes
import app.crashreport.openNetworkSettings
import app.navigation.FirmwareUpdateEvent
import app.navigation.OpenSpeakerListEvent
import app.navigation.SpeakerPrefsRequest
import com.dravovex.connect.R
import kotlinx.parcelize.Parcelize
import listeners.Listeners

/**
 * A connectivity or speaker problem the main screen shows as a dialog, with the place its action
 * button leads to.
 */
@Parcelize
data class DeviceRecord(
    @StringRes val titleRes: Int,
    @StringRes val messageRes: Int,
    val confirm: DeviceKind,
) : Parcelable {

    companion object {
        /** The record the main screen handed its dialog under "args_event"; it must be there. */
        fun create(context: Context, arguments: Bundle): DeviceRecord = arguments.getParcelable("args_event")!!
    }
}

/** Where the action button of a [DeviceRecord] dialog leads, and its label. */
enum class DeviceKind(@StringRes val labelRes: Int) {
    GO_TO_SPEAKER_LIST(R.string.go_to_speaker_list),
    GO_TO_INTERNET_SETTINGS(R.string.goto_settings_action),
    GO_TO_WIFI_SETTINGS(R.string.goto_settings_action),
    GO_TO_FIRMWARE_UPDATE(R.string.go_to_firmware_update),
    GO_TO_SPEAKER_PREFERENCES(R.string.go_to_speaker_preferences);

    /** The phone's settings open here; the app's own screens are opened by the main screen. */
    fun confirm(context: Context) {
        when (this) {
            GO_TO_SPEAKER_LIST -> Listeners.fire(OpenSpeakerListEvent)
            GO_TO_INTERNET_SETTINGS -> context.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
            GO_TO_WIFI_SETTINGS -> context.openNetworkSettings()
            GO_TO_FIRMWARE_UPDATE -> Listeners.fire(FirmwareUpdateEvent)
            GO_TO_SPEAKER_PREFERENCES -> Listeners.fire(SpeakerPrefsRequest)
        }
    }
}
