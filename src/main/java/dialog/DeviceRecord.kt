package dialog

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/**
 * A connectivity or speaker problem the main screen shows as a dialog, with the place its action
 * button leads to.
 */
@Parcelize
data class DeviceRecord(
    @StringRes val title: Int,
    @StringRes val message: Int,
    val kind: DeviceKind,
) : Parcelable

/** Where the action button of a [DeviceRecord] dialog leads. */
enum class DeviceKind {
    GO_TO_SPEAKER_LIST,
    GO_TO_INTERNET_SETTINGS,
    GO_TO_WIFI_SETTINGS,
    GO_TO_FIRMWARE_UPDATE,
    GO_TO_SPEAKER_PREFERENCES,
}
