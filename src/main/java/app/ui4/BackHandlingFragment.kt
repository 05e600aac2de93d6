package app.ui4

import android.os.Bundle
import androidx.fragment.app.Fragment
import base.SettingsFragmentHost

/** The base of the main screen's tab screens, which the screen shows and hides as tabs change. */
abstract class BackHandlingFragment: Fragment(), SettingsFragmentHost {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Ties a PromptState observer to this fragment's lifecycle from creation onwards.
        lifecycle.addObserver(PromptState())
    }
}
