package app.settings2

import android.content.Context
import app.auth.activeSessionStateFlow
import app.speaker5.BaseGatewayHolder
import com.dravovex.connect.R
import java.util.Optional
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The settings list is built by [GeneralSettingsFragment]; these are the parts of it its model names. */
typealias SettingsFragment = GeneralSettingsFragment

/**
 * What the current-speaker header shows: [views] the title, [owner] the optional subtitle, [value]
 * the text color and [kind] the icon.
 */
class BrowserEventModel(
    val views: (Context) -> CharSequence,
    val owner: ((Context) -> String)?,
    val value: Int,
    val kind: Int,
)

/** The header of the connected speaker, or of no speaker while none is connected. */
fun RemoteStorageSync.speakerHeader(): Flow<BrowserEventModel> =
    mapper.activeSessionStateFlow.map { state ->
        val device = (state as? BaseGatewayHolder)?.device
        if (device != null) {
            BrowserEventModel({ device.name }, null, R.color.text_dark_grey, R.drawable.ic_speakerlist_online)
        } else {
            BrowserEventModel({ it.getString(R.string.settings_no_speaker_connected) }, null, R.color.text_dark_grey, R.drawable.ic_speakerlist_offline)
        }
    }

/** The rows of the settings list, rebuilt whenever the speaker connection changes. */
fun RemoteStorageSync.observeListData(host: DialogHost?): Flow<List<SettingItem>> =
    mapper.activeSessionStateFlow.map { state ->
        PreferencesListBuilder(this, host as PreferenceFlow).build(state as? BaseGatewayHolder, state is BaseGatewayHolder)
    }

/** The signed-in account, present while someone is signed in, which shows the profile button. */
fun RemoteStorageSync.userProfileFlow(): Flow<Optional<Any>> =
    mapper.currentUserFlow.map { Optional.ofNullable(it) }
