/*
 * Base for the onboarding help dialogs. Subclasses provide the title, message, button labels and
 * performAction. onCreateDialog builds a non-cancelable Material alert from these. It has positive
 * and negative buttons, each wrapped in safeAction and DialogButtonListener, and a neutral help
 * button. The help button's action calls the host's OnboardingHelpCallback. onAttach must run
 * first, because it finds that callback in the parent fragment or the activity.
 */
package app.onboarding.help

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dravovex.connect.R
import app.contextmenu.DialogOnShowListenerAction
import app.endofsupport.BackKeyListener
import app.customradio.dialog.ButtonClickListener
import com.dravovex.connect.utils.safeAction

abstract class OnboardingHelpDialog : DialogFragment() {

    /**
     * Set only in onAttach; the help button's lambda reads it at click time, so it is initialised
     * by then.
     */
    private lateinit var callback: OnboardingHelpCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is tried first. The activity is used only if the parent is absent or
        // does not implement the interface. If neither does, error throws IllegalStateException
        // while the fragment attaches.
        val callback = (parentFragment as? OnboardingHelpCallback) ?: (activity as? OnboardingHelpCallback)
        if (callback == null) {
            error("This fragment should be launched from BaseOnboardingHelpCallback")
        }
        this.callback = callback
    }

    final override fun onCreateDialog(
            savedInstanceState: Bundle?
    ): Dialog {
        // Both actions are built with this fragment and 500L. The negative body is empty, so a
        // negative click runs no code of its own.
        val positiveButtonClickAction = safeAction<Unit>({ performAction() }, this, 500L)
        val negativeButtonClickAction = safeAction<Unit>({ }, this, 500L)
        val alertDialog = MaterialAlertDialogBuilder(requireContext())
                .run {
                    setTitle(getTitle())
                    setMessage(getMessage())
                    setPositiveButton(
                            getPositiveButtonText(),
                            DialogButtonListener(0, positiveButtonClickAction)
                    )
                    setNegativeButton(
                            getNegativeButtonText(),
                            DialogButtonListener(1, negativeButtonClickAction)
                    )
                    // The help listener is set here as ButtonClickListener(3); the show listener
                    // below also receives the help action.
                    setNeutralButton(
                            R.string.onboarding_manual_dialog_help_button,
                            ButtonClickListener(3)
                    )
                    setCancelable(false)

                    create()
                }

        with(alertDialog) {
            val helpButtonClickAction = safeAction<Unit>({ callback.showHelp() }, this@OnboardingHelpDialog, 500L)
            // The show listener receives the help action for the shown dialog
            setOnShowListener(
                    DialogOnShowListenerAction(
                            this@OnboardingHelpDialog,
                            alertDialog,
                            helpButtonClickAction
                    )
            )
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setOnKeyListener(
                    BackKeyListener(this@OnboardingHelpDialog, 3)
            )
        }

        // DialogFragment applies its own isCancelable flag to the dialog after onCreateDialog.
        // Without this line, the earlier setCancelable(false) calls would be overridden.
        isCancelable = false
        return alertDialog
    }

    /**
     * Invoked on a positive click through the wrapped action. The shown subclasses report an
     * action, open network settings or call their own callback.
     */
    abstract fun performAction()

    abstract fun getTitle(): String

    abstract fun getMessage(): String

    open fun getPositiveButtonText(): String = requireContext().getString(R.string.ok_label)

    /**
     * With null text the alert shows no negative button; only SuggestManualConnectionDialog
     * returns a label.
     */
    open fun getNegativeButtonText(): String? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
