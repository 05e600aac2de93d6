package app.endofsupport

import app.mainactivity.DialogFactory
import app.ui4.MessageDialogFragment
import com.dravovex.connect.R

/**
 * Tells the user that the app will stop supporting this phone's Android version; it only informs.
 */
class EndOfSupportDialogFragment : MessageDialogFragment() {

    override fun getTitle(): CharSequence = getString(R.string.end_of_support_title)

    override fun getMessage(): CharSequence = getString(R.string.end_of_support_message)

    override fun onConfirmed() {
    }

    companion object {
        val TAG: String = EndOfSupportDialogFragment::class.java.name

        val dialogFactory = DialogFactory(TAG) { EndOfSupportDialogFragment() }
    }
}
