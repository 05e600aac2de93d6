/*
 * Confirmation dialog whose title and message come from string resources; on confirmation it
 * launches ExitTestFlowCoroutine in the viewModelScope of its target ConnectionTestFragment, and
 * does nothing if the target is missing or of another type.
 */
package app.connectiontest

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

import com.dravovex.connect.R

import app.ui4.ConfirmDialogFragment

class CancelSpeedTestDialog : ConfirmDialogFragment() {
    override fun getTitleRes() = R.string.dialog_cancel_speed_test_title

    override fun getMessageRes() = R.string.dialog_cancel_speed_test_message

    override fun onConfirmed() {
        val fragment = targetFragment as? ConnectionTestFragment
        if (fragment != null) {
            val viewModel = fragment.viewModel
            viewModel.viewModelScope.launch(block = ExitTestFlowCoroutine(viewModel, null))
        }
    }

    internal companion object {
        val TAG: String = CancelSpeedTestDialog::class.java.name
    }
}
