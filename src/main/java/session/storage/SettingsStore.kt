package session.storage

import android.content.SharedPreferences
import androidx.core.content.edit
import storage.SessionStorage

/** The choices a user made in the app's prompts, kept per user in the default preferences. */
class SettingsStore(preferences: SharedPreferences) {
    val store = BooleanStore(preferences)

    /** The user asked not to be told again about the coaxial wake-up source. */
    fun setCoaxDoNotAsk(userId: String, doNotAsk: Boolean) = store.putBoolean(SessionStorage.key(userId, "coaxDoNotAsk"), doNotAsk)

    /** The user asked not to be told again about the optical wake-up source. */
    fun setOptDoNotAsk(userId: String, doNotAsk: Boolean) = store.putBoolean(SessionStorage.key(userId, "optDoNotAsk"), doNotAsk)

    class BooleanStore(private val preferences: SharedPreferences) {
        /** Null when nothing is stored under [key]. */
        fun getBoolean(key: String): Boolean? = if (preferences.contains(key)) preferences.getBoolean(key, false) else null

        fun putBoolean(key: String, value: Boolean) = preferences.edit { putBoolean(key, value) }
    }
}
