package session.storage

import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * App-wide settings kept across sign-ins in the default preferences (the user's country code, the
 * kefIds of accounts that signed in here).
 */
class ConfigStore(private val preferences: SharedPreferences) {

    fun getString(key: String): String? = preferences.getString(key, null)

    /** A null value removes the key. */
    fun putString(key: String, value: String?) = preferences.edit {
        if (value == null) remove(key) else putString(key, value)
    }
}
