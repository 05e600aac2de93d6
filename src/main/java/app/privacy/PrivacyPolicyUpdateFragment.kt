package app.privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.mainactivity.DialogFactory
import cg.PolicyAccepted
import cg.PolicyFailed
import cg.PolicyLoading
import cg.PolicyUpdateState
import com.dravovex.connect.R
import com.dravovex.connect.databinding.FragmentPrivacyPolicyUpdateBinding
import kotlinx.coroutines.launch
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Asks a signed-in user to accept the updated privacy policy. It shares the main screen's
 * [SourceViewModel], whose check opened it, and closes once the account holds the acceptance.
 */
class PrivacyPolicyUpdateFragment : DialogFragment() {

    private val viewModel: SourceViewModel by activityViewModel()
    lateinit var binding: FragmentPrivacyPolicyUpdateBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPrivacyPolicyUpdateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The policy can be accepted only once the box is ticked.
        binding.acceptCheckbox.setOnCheckedChangeListener { _, isChecked -> binding.acceptButton.isEnabled = isChecked }
        binding.acceptButton.setOnClickListener { viewModel.acceptPrivacyPolicy() }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventChannel.collect { showState(view, it as PolicyUpdateState) }
            }
        }
    }

    /**
     * An accepted policy closes the prompt. Otherwise both controls wait while the acceptance is
     * stored, and a failure says so and lets the user try again.
     */
    private fun showState(view: View, state: PolicyUpdateState) {
        if (state is PolicyAccepted) {
            dismiss()
            return
        }
        val enabled = state !is PolicyLoading
        binding.acceptButton.isEnabled = enabled
        binding.acceptCheckbox.isEnabled = enabled
        // INVISIBLE keeps the progress bar's space, so the prompt does not change size.
        binding.privacyPolicyUpdateProgress.visibility = if (state is PolicyLoading) View.VISIBLE else View.INVISIBLE
        if (state is PolicyFailed) {
            Toast.makeText(view.context, R.string.unknown_error_message, Toast.LENGTH_SHORT).show()
            Logger.log("Error when accept Privacy Policy: " + state.exception.message)
        }
    }

    companion object {
        private val dialogFactory = DialogFactory(PrivacyPolicyUpdateFragment::class.java.name) { PrivacyPolicyUpdateFragment() }

        fun show(fragmentManager: FragmentManager) = dialogFactory.show(fragmentManager)
    }
}
