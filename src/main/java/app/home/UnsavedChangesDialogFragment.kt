/*
 * Confirming the unsaved-changes dialog ends home edit mode through the shared HomeEditState,
 * which starts the visibility report, then applies the navigation action passed in the arguments
 * to the main activity.
 */
package app.home

import app.ui4.MessageDialogFragment
import app.mainactivity.ParcelableActivityAction
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity
import org.koin.android.ext.android.inject

class UnsavedChangesDialogFragment : MessageDialogFragment() {

    private val homeEditState: HomeEditState by inject()

    override fun getTitle(): CharSequence = getString(R.string.unsaved_changes_dialog_title)
    override fun getMessage(): CharSequence = getString(R.string.unsaved_changes_dialog_message)
    override fun getPositiveLabel(): String = getString(R.string.unsaved_changes_dialog_save_and_exit)
    override fun getNegativeLabel(): String = getString(R.string.unsaved_changes_dialog_keep_editing)

    override fun onConfirmed() {
        val activity = activity as? MainWithPlayerActivity
        // Outside MainWithPlayerActivity, confirming does nothing; a missing "navigation" argument
        // throws below.
        if (activity != null) {
            homeEditState.setEditing(false)
            requireArguments().getParcelable<ParcelableActivityAction>("navigation")!!.apply(activity)
        }
    }
}
