/*
 * Acts as a no-argument callback bound to one dialog and an index fixed at construction. It reads
 * the dialog's view model, context, click listener and callback only when invoked.
 */
package app.wifi

import com.dravovex.connect.R
import dialogs.showSupportDialog

/**
 * Index 0 opens the change-network start dialog; any other index goes back and dismisses the dialog.
 */
class NetworkChangeAction(val fragment: ChangeNetworkDialog, val index: Int) :
  () -> Unit {

  override fun invoke() {
    when (index) {
      0 -> {
        val viewModel = fragment.viewModel
        val context = fragment.requireContext()
        val manager = fragment.clickListener

        context.showSupportDialog(
          viewModel.repository.currentAccount(),
          manager,
          0,
          context.getString(R.string.change_network_start_dialog_title),
          true,
          null
                                 )
      }
      else -> {
        val callback = fragment.callback

        // The back press happens only when a callback is set, but the dialog is dismissed in
        // either case.
        if (callback != null) {
          callback.fragmentContainer?.backPressDispatcher?.onBackPressed()
        }
        fragment.dismissDialog(false, false)
      }
    }
  }
}
