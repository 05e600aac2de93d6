/*
 * Shows the login, sign-up and support buttons and binds each one to a LandingClickAction with
 * index 0, 1 or 2. The binding lives from onCreateView to onDestroyView. The listeners are created
 * once per fragment and attached again each time a new view is created.
 */
package app.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dravovex.connect.databinding.FragmentLoginOrSignupLandingBinding
import com.dravovex.connect.utils.setOnClickAction
import com.google.android.material.transition.MaterialFadeThrough

class LoginOrSignUpLandingFragment : Fragment() {

    val loginClickListener: () -> Unit =
        LandingClickAction(this, 0)

    val signupClickListener: () -> Unit =
        LandingClickAction(this, 1)

    val supportClickListener: () -> Unit =
        LandingClickAction(this, 2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enterTransition = MaterialFadeThrough()
    }

    /**
     * Nullable because the fragment outlives its view, so anything that reads it after
     * onDestroyView gets null.
     */
    var binding: FragmentLoginOrSignupLandingBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentLoginOrSignupLandingBinding.inflate(inflater, container, false).also { binding = it }.root

    /**
     * Clears the binding. onViewCreated dereferences it with !!, so it must run after
     * onCreateView and before this.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Handlers go on the freshly inflated views each time, because the earlier views are
        // dropped in onDestroyView.
        binding!!.loginButton.setOnClickAction(loginClickListener)
        binding!!.signupButton.setOnClickAction(signupClickListener)
        binding!!.loginContactSupport.setOnClickAction(supportClickListener)
    }

    companion object {
        const val defaultValue = 0
    }
}
