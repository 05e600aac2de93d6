/*
 * A confirm dialog whose texts and result key come from an UnsavedChangesRequest in its arguments.
 * Confirming sets a fragment result under that key with RESPONSE_VALUE true, and cancelling sets
 * it with false.
 */
package app.settings2

import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.ui4.ConfirmDialogFragment

class ResultDialogFragment : ConfirmDialogFragment() {
    /**
     * The request is read lazily from the "request" argument. The !! throws on first use if the
     * argument is missing.
     */
    private val args by lazy(LazyThreadSafetyMode.NONE) {
        BundleCompat.getParcelable(requireArguments(), "request", UnsavedChangesRequest::class.java)!!
    }

    override fun getMessageRes(): Int =
        args.messageRes

    override fun getTitleRes(): Int =
        args.titleRes

    override fun getConfirmLabelRes(): Int =
        args.confirmButtonRes

    override fun getCancelLabelRes(): Int =
        args.cancelButtonRes

    override fun onConfirmed() {
        val requestKey = args.requestKey
        val bundle = bundleOf("RESPONSE_VALUE" to true)
        setFragmentResult(requestKey, bundle)
    }

    /**
     * The result is set for cancelling too, so the listener gets an explicit false.
     */
    override fun onCancelled() {
        val requestKey = args.requestKey
        val bundle = bundleOf("RESPONSE_VALUE" to false)
        setFragmentResult(requestKey, bundle)
    }

}
