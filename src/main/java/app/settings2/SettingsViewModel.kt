package app.settings2

import android.content.Context
import com.dravovex.connect.remotestorage.AccountRemoteStorage

/** What the main settings list reads from its view model while it builds its rows. */
interface SettingsViewModel {
    /** The signed-in account's storage; the Chromecast activation row depends on the account. */
    val source: AccountRemoteStorage

    /** The subtitle of the app preferences row. */
    fun getApplicationPreferenceDescription(context: Context): String
}
