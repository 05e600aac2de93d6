package app.login

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.commit
import androidx.lifecycle.flowWithLifecycle
import com.dravovex.connect.R
import com.dravovex.connect.login.LoginOrSignUpActivity

internal class LoginBundleCollector(
    private val activity: LoginOrSignUpActivity,
    private val bundle: Bundle?
) {

    suspend fun collect() {
        // Collects only while STARTED, and the flow completes when the activity is destroyed.
        activity.viewModel.bundle.flowWithLifecycle(activity.lifecycle).collect(::showScreen)
    }

    /**
     * On recreation the fragment manager restores its own fragments, so adding the screen again
     * would duplicate it.
     */
    private fun showScreen(screen: LoginScreen) {
        val fragments = activity.supportFragmentManager
        // A screen already shown (restored on recreation, or replayed when collection restarts at
        // the next start) is not added again; a screen not yet shown is, even after recreation.
        if (fragments.findFragmentByTag(screen.name) != null) return
        val fragment = screen.createFragment()
        if (fragment is DialogFragment) {
            fragment.show(fragments, screen.name)
        } else {
            fragments.commit {
                add(R.id.fragmentContainer, fragment, screen.name)
            }
        }
    }
}
