/*
 * Bluetooth pairing confirmation dialog that gives ConfirmDialogFragment its title, message and
 * confirm-button string resources. On confirm, it starts collecting the non-null session states in
 * the parent fragment's lifecycle scope, where collection lasts as long as that scope.
 */
package app.flow

import app.auth.SessionManager
import app.ui4.ConfirmDialogFragment
import androidx.lifecycle.lifecycleScope
import com.dravovex.connect.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class BluetoothPairingDialog : ConfirmDialogFragment() {

    private val viewModel by inject<SessionManager>()

    override fun getTitleResId() = R.string.bluetooth_pairing_dialog_title

    override fun getMessageResId() = R.string.bluetooth_pairing_dialog_message

    override fun getConfirmResId() = R.string.bluetooth_pairing_continue

    override fun onConfirmed() {
        // Without a parent fragment, confirming does nothing.
        parentFragment?.let { fragment ->
            fragment.lifecycleScope.launch {
                viewModel.activeSessionStateFlow.filterNotNull().collect()
            }
        }
    }

    companion object


}
