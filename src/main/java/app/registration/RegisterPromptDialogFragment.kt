package app.registration

import android.app.Dialog
import android.os.Bundle
import com.dravovex.connect.R
import f4.DialogFragment
import o8.MaterialAlertDialogBuilder
import org.koin.android.ext.android.inject

class RegisterPromptDialogFragment : DialogFragment() {
    companion object {
        val TAG: String = RegisterPromptDialogFragment::class.java.name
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
}
