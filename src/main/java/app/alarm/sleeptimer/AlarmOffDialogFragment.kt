/*
 * Asks the user to turn the alarm off. On confirmation it runs AlarmCancelCoroutine, which reads
 * alarmsProvider and draftRepository from this fragment.
 */
package app.alarm.sleeptimer

import app.alarm2.AlarmEnabler
import app.alarm2.AlarmFlowSource
import app.ui4.MessageDialogFragment
import androidx.fragment.app.FragmentManager
import com.dravovex.connect.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class AlarmOffDialogFragment : MessageDialogFragment() {

    companion object {
        fun show(fragmentManager: FragmentManager) {
            AlarmOffDialogFragment().show(fragmentManager, "AlarmOffDialogFragment")
        }
    }

    override fun getTitle(): CharSequence? = null

    override fun getMessage(): CharSequence = getString(R.string.alarm_off_message)

    override fun getNegativeLabel(): String = getString(R.string.alarm_off_cancel)

    override fun getPositiveLabel(): String = getString(R.string.alarm_off_confirm)

    /**
     * Koin's inject is lazy, so both dependencies are resolved on first access, and that access
     * happens inside the launched coroutine.
     */
    val alarmsProvider: AlarmFlowSource by inject()

    val draftRepository: AlarmEnabler by inject()

    override fun onConfirmed() {
        // MainScope creates a new scope on the main dispatcher that is not tied to this dialog's
        // lifecycle, so the enable toggling continues after the dialog is dismissed.
        MainScope().launch(block = AlarmCancelCoroutine(this))
    }
}
