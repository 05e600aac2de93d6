package app.settings2

import androidx.fragment.app.Fragment

/**
 * The settings screen of [className], or null when this build of the app does not hold that
 * screen; a row whose screen is missing then opens nothing.
 */
internal fun settingsScreen(className: String): Fragment? =
    runCatching { Class.forName(className).getDeclaredConstructor().newInstance() as Fragment }.getOrNull()

/** Opens the screen of [className] above the settings list under [tag], when the build holds it. */
internal fun PreferenceFlow.openScreen(className: String, tag: String = className) {
    settingsScreen(className)?.let { openFragment(it, tag) }
}
