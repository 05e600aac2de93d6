/*
 * Menu click listener that opens the play-queue dialog on the given fragment manager for any
 * index, and always reports the click as consumed.
 */
package media.landing

import android.view.MenuItem
import androidx.fragment.app.FragmentManager
import playqueue.PlayQueueDialogFragment

class MenuItemDismissListener(
    private val fragmentManager: FragmentManager,
    private val index: Int
) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (index) {
            0 -> PlayQueueDialogFragment.show(fragmentManager)
            else -> PlayQueueDialogFragment.show(fragmentManager)
        }
        return true
    }
}
