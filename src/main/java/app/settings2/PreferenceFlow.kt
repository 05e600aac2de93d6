package app.settings2

/**
 * The settings host as the rows of the main settings list see it: a tap opens a screen above the
 * list, or the support dialog, and a screen can return to the list.
 */
interface PreferenceFlow : DialogHost {
    /** Pops every screen above the main settings list. */
    fun navigateToGeneralSettings()

    /** Shows the support dialog under [tag]. */
    fun showFragment(tag: String)
}

/** Makes the fragment of one settings screen, as [ScreenFactory] does. */
typealias SettingsFragmentFactory = () -> Any
