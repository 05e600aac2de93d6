/*
 * Shows the anonymous sign-in landing screen, where the user must tick a terms checkbox before the
 * agree button can call authorise on the host activity's view model. onCreateView inflates the
 * layout and wraps four required views in a ToolbarBinding, failing fast if any is missing.
 * onViewCreated then reads that binding, so it depends on onCreateView having assigned it first.
 */
package app.login

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import app.ui.binding.ToolbarBinding
import app.ui4.BackHandlingFragment
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.transition.MaterialFadeThrough
import androidx.transition.Transition
import com.dravovex.connect.R
import com.dravovex.connect.login.LoginOrSignUpActivity

class AnonymousLandingFragment : BackHandlingFragment() {

    /**
     * Resolved on first access, which here is the agree click; it throws if the fragment is
     * detached or the host is not a LoginOrSignUpActivity.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { (requireActivity() as LoginOrSignUpActivity).viewModel }
    private lateinit var binding: ToolbarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val transition: Transition = MaterialFadeThrough()
        // With no propagation, every target of the fade-through starts together instead of with
        // staggered delays.
        transition.propagation = null
        enterTransition = transition
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_authorise_anonumous_landing, container, false)
        // Holds the id of the view being looked up, reported when that view is missing
        var id = R.id.accept_tos_check
        // Each lookup runs only if the previous one succeeded, so a missing view stops the chain
        // with id still naming it: if text_accept_tos is absent, the exception reports that
        // resource's name.
        val checkBox: MaterialCheckBox? = root.findViewById(id)
        if (checkBox != null) {
            id = R.id.privacyPolicyDescription
            val privacyPolicyDescription: TextView? = root.findViewById(id)
            if (privacyPolicyDescription != null) {
                id = R.id.text_accept_tos
                val textAcceptTos: TextView? = root.findViewById(id)
                if (textAcceptTos != null) {
                    id = R.id.tosAgree
                    val tosAgree: Button? = root.findViewById(id)
                    if (tosAgree != null) {
                        // The argument order fixes the slots onViewCreated reads: checkbox as
                        // firstView, policy text second, accept text third, button fourth; the
                        // root cast throws if the layout root is not a FrameLayout.
                        return ToolbarBinding(
                            root as FrameLayout, checkBox,
                            privacyPolicyDescription, textAcceptTos,
                            tosAgree, 1
                        ).apply { binding = this }.root
                    }
                }
            }
        }
        val missingId = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding.secondView as TextView).run {
            setText(R.string.anonymous_privacy_policy_part1)
            movementMethod = LinkMovementMethod.getInstance()
        }
        (binding.thirdView as TextView).let {
            it.movementMethod = LinkMovementMethod.getInstance()
        }
        val checkBox = binding.firstView as MaterialCheckBox
        val tosAgree = (binding.fourthView as Button).apply {
            // The button starts matching the checkbox, and the listener below keeps it in step
            // after that.
            isEnabled = checkBox.isChecked
        }

        checkBox.setOnCheckedChangeListener { _, isChecked ->
            tosAgree.isEnabled = isChecked
        }
        tosAgree.setOnClickListener { viewModel.authorise() }
    }

}
