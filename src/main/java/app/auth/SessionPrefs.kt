package app.auth

import android.content.SharedPreferences

/**
 * The signed-in user's own settings, held in the user session scope.
 */
class SessionPrefs(val prefs: SharedPreferences)
