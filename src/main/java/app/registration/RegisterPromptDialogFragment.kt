package app.registration

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import com.dravovex.connect.R
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.koin.android.ext.android.inject

class RegisterPromptDialogFragment : DialogFragment() {
    companion object {
        val TAG: String = RegisterPromptDialogFragment::class.java.name

        /**
         * Shows the prompt when the stored answer calls for it. "Never" keeps it away for good;
         * "later" brings it back at the next start of the main screen; no answer (never asked, or
         * the user went to the registration page) shows it only after a speaker set-up, when
         * [afterSetup] is true.
         */
        fun updateRegistrationPrompt(
            updater: RegistrationPromptUpdater,
            fragmentManager: FragmentManager,
            afterSetup: Boolean,
        ) {
            val stored = updater.preferences.getString("show_registration_prompt")
            val show = when (stored) {
                "show_registration_prompt_never" -> false
                "show_registration_prompt_later" -> true
                else -> afterSetup
            }
            if (show && fragmentManager.findFragmentByTag(TAG) == null) {
                RegisterPromptDialogFragment().show(fragmentManager, TAG)
            }
        }
    }

    val viewModel: RegistrationPromptUpdater by inject()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext(), 0).apply {
            setTitle(R.string.register_prompt_title)
            setMessage(R.string.register_prompt_message)
            // Indices 0, 1 and 2 must match the branches in RegisterPromptClickListener; any index
            // other than 0 or 1 records LATER.
            setPositiveButton(
                R.string.register_prompt_positive,
                RegisterPromptClickListener(this@RegisterPromptDialogFragment, 0)
            )
            setNegativeButton(
                R.string.register_prompt_negative,
                RegisterPromptClickListener(this@RegisterPromptDialogFragment, 1)
            )
            setNeutralButton(
                R.string.register_prompt_neutral,
                RegisterPromptClickListener(this@RegisterPromptDialogFragment, 2)
            )
            // Cancelling does not go through the button listeners, so without this a cancel would
            // record nothing.
            setOnCancelListener(RegisterPromptCancelListener(this@RegisterPromptDialogFragment))
        }.create().apply {
            setCancelable(true)
            // An outside touch cancels, which reaches the cancel listener.
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        RegisterPromptCancelListener(this).onCancel(dialog)
    }
}
