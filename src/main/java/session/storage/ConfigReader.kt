package session.storage

import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import volumestyle.VolumeStyle

/**
 * Reads the volume control style the volume preferences store under "volumeStyle" in the default
 * preferences. A missing value reads as SLIDER, the style the preferences show as chosen then.
 */
class ConfigReader(private val preferences: SharedPreferences) {

    /** The stored style now and after each change. */
    val storage: Flow<VolumeStyle> = callbackFlow {
        fun read() = preferences.getString("volumeStyle", null)?.let { VolumeStyle.valueOf(it) } ?: VolumeStyle.SLIDER
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
            if (key == "volumeStyle") trySend(read())
        }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        send(read())
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }.distinctUntilChanged()
}
