package base

/**
 * A fragment that fills one bottom tab of the main screen. The main screen keeps one of each and
 * shows only the selected one.
 */
interface SettingsFragmentHost
