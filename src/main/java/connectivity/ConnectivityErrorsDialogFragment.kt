/*
 * A confirmation dialog whose title, message and confirm label all come from a DeviceRecord built
 * from the fragment's context and arguments. Confirming runs that record's confirm action with the
 * context.
 */
package connectivity

import app.ui4.ConfirmDialogFragment
import dialog.DeviceRecord

class ConnectivityErrorsDialogFragment : ConfirmDialogFragment() {

    override fun onConfirmed(
    ) {
        binding.value.confirm.confirm(
            requireContext()
        )
    }

    /**
     * The record is built on first access, so it needs an attached fragment with arguments; NONE
     * adds no locking, so access is expected from one thread.
     */
    private val binding = lazy(
        LazyThreadSafetyMode.NONE
    ) {

        DeviceRecord.create(
            context = requireContext(),
            arguments = requireArguments()
        )
    }

    override fun getTitleRes(
    ): Int {

        return binding.value.titleRes
    }

    override fun getMessageRes(
    ): Int {

        return binding.value.messageRes
    }

    override fun getConfirmLabelRes(
    ): Int {

        return binding.value.confirm.labelRes
    }

    companion object {

        val TAG = ConnectivityErrorsDialogFragment::class.java.name
    }
}
