package crash

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Facts about the connected speaker that crash reports carry. */
enum class CrashKey(val key: String) {
    SPEAKER_MAC_ADDRESS("speaker_mac_address"),
    SPEAKER_MODEL("speaker_model"),
    FIRMWARE_VERSION("firmware_version"),
}

fun setCrashKey(key: CrashKey, value: String) = FirebaseCrashlytics.getInstance().setCustomKey(key.key, value)
