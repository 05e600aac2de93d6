/*
 * Syncs the back-press callback and the two toolbar menu items with the edit-mode flag.
 */
package app.home

import com.google.android.material.appbar.MaterialToolbar
import com.dravovex.connect.R

class EditModeMenuUpdater(
    val editMode: Boolean?,
    val fragment: HomeFragment
) {

    /**
     * A null editMode disables the callback and hides both items, because each check compares with
     * an exact Boolean.
     */
    fun update() {
        fragment.onBackPressedCallback.isEnabled = editMode == true

        (fragment.getBinding().appBar.toolbar as MaterialToolbar).menu.findItem(R.id.home_screen_edit)?.apply {
            isVisible = editMode == false
        }

        (fragment.getBinding().appBar.toolbar as MaterialToolbar).menu.findItem(R.id.home_screen_edit_done)?.apply {
            isVisible = editMode == true
        }
    }
}
