package app.player

import app.compose2.ViewExtensions
import com.dravovex.connect.R
import app.browser.SignUpDestination as OpenLinkAction
import app.browser.ActionItem as PendingDialogAction
import app.ui4.MessageDialogFragment as BaseMessageDialogFragment

/**
 * Confirmation dialog whose title and message come from its arguments. The positive label and the
 * confirmed action are taken from the pending dialog action, the register action the main screen
 * hands over under "key_args_register_action"; confirming opens its link, if it has one.
 */
class MessageDialogFragment : BaseMessageDialogFragment() {

    /**
     * Resolved on first access, not at construction, so the lookup happens once the dialog asks
     * for a label or is confirmed. The value is kept from then on.
     */
    private val stateLazy = lazy { arguments?.getParcelable<PendingDialogAction>("key_args_register_action") }
    private val state: PendingDialogAction? by stateLazy

    override fun getNegativeLabel(): String = requireContext().getString(R.string.cancel_label)

    /**
     * Without a pending action, the base class label is used.
     */
    override fun getPositiveLabel(): String = state?.title ?: super.getPositiveLabel()

    /**
     * A missing argument shows fixed placeholder text, not an empty message.
     */
    override fun getMessage(): CharSequence = arguments?.getString("key_args_message") ?: "No message"

    override fun getTitle(): CharSequence = arguments?.getString("key_args_title") ?: "No title"

    override fun onConfirmed() {
        // With no pending action, or an action that is not an OpenLinkAction, confirming does
        // nothing.
        val pending = state?.type as? OpenLinkAction
        val url = pending?.url
        if (url != null) {
            ViewExtensions.openUrl(requireContext(), url)
        }
    }

    companion object {
        /**
         * Fully qualified class name, unique per fragment class.
         */
        val TAG: String = MessageDialogFragment::class.java.name
    }
}
