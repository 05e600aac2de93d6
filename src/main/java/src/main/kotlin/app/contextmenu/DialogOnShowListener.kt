/*
 * Wires button behaviour into one of two alert dialogs once they are shown, because only then do
 * their buttons exist. Each constructor records in context which dialog it serves and stores the
 * dialog, the alert and a payload in shared fields. onShow reads that tag to decide how to cast
 * the fields and which button to configure.
 */
package app.contextmenu

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import safeclick.SafeAction as SafeActionWrapper
import app.browser.PlaylistCreateForm
import app.customradio.ui.ClickHandler
import app.onboarding.help.OnboardingHelpDialog
import app.widget.ButtonEnablerWatcher
import com.dravovex.connect.R

internal class DialogOnShowListener : DialogInterface.OnShowListener {
    // 0: create-playlist dialog, 1: onboarding help dialog

    private val context: Int
    private val binding: AlertDialog
    /**
     * Holds a PlaylistCreateForm or a SafeAction, depending on the constructor; onShow casts it
     * back according to the context tag.
     */
    private val constraints: Any
    private val dialog: DialogFragment

    constructor(binding: AlertDialog, dialog: CreatePlaylistDialogFragment, constraints: PlaylistCreateForm) {
        this.context = 0
        this.binding = binding
        this.dialog = dialog
        this.constraints = constraints
    }

    constructor(dialog: OnboardingHelpDialog, binding: AlertDialog, constraints: SafeActionWrapper<Unit>) {
        this.context = 1
        this.dialog = dialog
        this.binding = binding
        this.constraints = constraints
    }

    override fun onShow(dialogInterface: DialogInterface) {
        // Any tag other than 1 takes the create-playlist path.
        when (context) {
            1 -> {
                val onboardingHelpDialog = dialog as OnboardingHelpDialog
                @Suppress("UNCHECKED_CAST")
                val safeActionWrapper = constraints as (Any?) -> Unit
                val alertDialog: AlertDialog = binding
                // -3 is the neutral button, and its clicks go through ClickHandler with the stored
                // action.
                alertDialog.getButton(-3).setOnClickListener(
                    ClickHandler(
                        5,
                        safeActionWrapper
                    )
                )
            }
            else -> {
                val createPlaylistDialogFragment = dialog as CreatePlaylistDialogFragment
                val playlistCreateForm = constraints as PlaylistCreateForm
                val alertDialog2 = binding
                val editText = alertDialog2.findViewById<EditText>(R.id.playlistNameEt)!!
                val button = alertDialog2.getButton(-1)
                // Sets the positive button's starting state, since a text watcher only reacts to
                // later edits; a name of only spaces, such as "   ", trims to length 0 and leaves
                // the button disabled.
                button.isEnabled = editText.text.toString().trim().length > 0
                editText.addTextChangedListener(
                    ButtonEnablerWatcher(
                        button,
                        2
                    )
                )
                // Replacing the button's own listener means that a click no longer dismisses the
                // dialog by itself.
                button.setOnClickListener(
                    ActionClickListener(
                        createPlaylistDialogFragment, playlistCreateForm,
                        editText, 0
                    )
                )
            }
        }
    }
}
