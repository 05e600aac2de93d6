package app.mainactivity

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Shows one kind of dialog under its tag, at most one copy at a time.
 */
class DialogFactory(private val tag: String, private val create: () -> DialogFragment) {

    fun show(fragmentManager: FragmentManager) {
        // show() commits later, so a dialog shown a moment ago is found only after this.
        fragmentManager.executePendingTransactions()
        if (fragmentManager.findFragmentByTag(tag) == null) {
            create().show(fragmentManager, tag)
        }
    }
}
