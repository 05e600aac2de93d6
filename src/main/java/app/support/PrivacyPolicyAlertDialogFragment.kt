/*
 * Confirmation dialog built from ConfirmDialogFragment's resource hooks, with a linkified message.
 * Confirming sends the support email through SupportEmailSender, using the activity and a
 * FirmwareRepository taken from Koin.
 */
package app.support

import app.speaker4.FirmwareRepository
import app.speaker4.SupportEmailSender
import app.ui4.ConfirmDialogFragment
import com.dravovex.connect.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

class PrivacyPolicyAlertDialogFragment : ConfirmDialogFragment() {
    override fun getTitleRes(): Int =
        R.string.privacy_policy_alert_dialog_title

    override fun getMessageRes(): Int =
        R.string.privacy_policy_alert_dialog_message

    override fun getConfirmLabelRes(): Int =
        R.string.privacy_policy_alert_dialog_confirm_button

    override fun getLinkifyMessageFlag(): Boolean {
            return true
        }

    override fun onConfirmed() {
        // The activity and repository are read before launching, while the fragment is still
        // attached.
        val context = requireActivity()
        val firmwareRepository = get<FirmwareRepository>()
        // A fresh MainScope is tied to no lifecycle, so the send keeps running after this dialog
        // closes.
        MainScope().launch {
            SupportEmailSender(context, firmwareRepository).send()
        }
    }
}
