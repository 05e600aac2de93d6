package app.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import app.ui4.BackHandlingFragment
import com.dravovex.connect.R
import app.ui.binding.ItemBinding
import com.dravovex.connect.utils.setOnClickAction
import app.ui.q_2
import app.crashreport.m1_2

class LoginOrSignUpLandingFragment : BackHandlingFragment() {

    /**
     * Indexes 0, 1 and 2 select login, sign-up and support in LandingClickAction. Any index above
     * 1 opens support.
     */
    val loginClickListener: kotlin.jvm.functions.Function0<kotlin.Unit> =
        LandingClickAction(this, 0)

    val signupClickListener: kotlin.jvm.functions.Function0<kotlin.Unit> =
        LandingClickAction(this, 1)

    val supportClickListener: kotlin.jvm.functions.Function0<kotlin.Unit> =
        LandingClickAction(this, 2)

    override fun m0(savedInstanceState: Bundle?) {
        super.m0(savedInstanceState)
        val transition: q_2 = h9.n_2()
        transition.K = null
        K0(transition)
    }

    var binding: ItemBinding? = null

    /**
     * Children are looked up in a fixed order: login button, contact support, sign-up. The
     * exception names the first one missing. For example, if only loginContactSupport is absent,
     * its resource name is reported.
     */
    override fun n0(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.fragment_login_or_signup_landing, container, false)
        // Tracks the first required child view that could not be found
        var missingId = R.id.loginButton
        val loginButton_ = m1_2.x0(R.id.loginButton, view) as Button?
        if (loginButton_ != null) {
            missingId = R.id.loginContactSupport
            val loginContactSupport_ = m1_2.x0(R.id.loginContactSupport, view) as Button?
            if (loginContactSupport_ != null) {
                missingId = R.id.signupButton
                val signupButton_ = m1_2.x0(R.id.signupButton, view) as Button?
                if (signupButton_ != null) {
                    // The layout root must be a FrameLayout, or this cast throws.
                    val binding__ = view as FrameLayout
                    binding = ItemBinding(binding__, loginButton_, loginContactSupport_, signupButton_)
                    return binding__
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Clears the binding. y0 dereferences it with !!, so y0 must run after n0 and before this.
     */
    override fun p0() {
        super.p0()
        this.binding = null
    }

    override fun y0(view: View, savedInstanceState: Bundle?) {
        binding!!.loginButton.setOnClickAction(loginClickListener)
        binding!!.signupButton.setOnClickAction(signupClickListener)
        binding!!.loginContactSupport.setOnClickAction(supportClickListener)
    }

    companion object {
        const val defaultValue = 0
    }
}
