package app.endofsupport

import android.content.DialogInterface
import android.view.KeyEvent
import androidx.fragment.app.Fragment

/**
 * Key listener for dialogs that may not be dismissed by the back key: a back press is handed to the
 * activity's back handling instead, so the screen's own back logic (such as a leave prompt) runs.
 * [kind] tells the dialogs that install it apart.
 */
class BackKeyListener(private val fragment: Fragment, private val kind: Int = 0) : DialogInterface.OnKeyListener {

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false
        // The press is acted on when the key goes up, and the down event is swallowed with it.
        if (event.action == KeyEvent.ACTION_UP) {
            fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        }
        return true
    }
}
