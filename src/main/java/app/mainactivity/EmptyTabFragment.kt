package app.mainactivity

import androidx.fragment.app.Fragment
import base.SettingsFragmentHost

/**
 * Holds the place of a tab whose screen this app does not carry, so the tab still opens.
 */
class EmptyTabFragment : Fragment(), SettingsFragmentHost
