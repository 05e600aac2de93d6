/*
 * Shows an informational dialog whose title and message come from string resources. Confirming
 * adds no action beyond what MessageDialogFragment itself does.
 */
package app.eq.profile

import app.ui4.MessageDialogFragment
import com.dravovex.connect.R

class Kw1NotSupportedDialog : MessageDialogFragment() {

    override fun getMessage(): CharSequence {
        return getString(R.string.eq_profile_kw1_not_supported_message)
    }

    override fun getTitle(): CharSequence {
        return getString(R.string.eq_profile_kw1_not_supported_title)
    }

    override fun onConfirmed() {
    }

    companion object {
    }
}
