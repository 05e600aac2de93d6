package app.debug

import androidx.fragment.app.Fragment
import app.settings2.DialogHost
import qa.toggles.FeatureTogglesFragment

/**
 * The hidden QA menu of development builds: the feature toggles screen, opened through the
 * settings host of the screen that asks for it.
 */
class DebugMenu {
    fun show(fragment: Fragment) {
        (fragment.parentFragment as? DialogHost)?.openFragment(FeatureTogglesFragment(), "FeatureToggleFragment")
    }
}
