/*
 * Builds the create-playlist alert dialog from a PlaylistCreateForm stored in the arguments under
 * FORM_model. The form supplies the name field's hint and the positive button's title. Clicks are
 * not wired here: a show listener receives the dialog, this fragment and the form once the dialog
 * appears.
 */
package app.contextmenu

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import app.browser.PlaylistCreateForm
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dravovex.connect.R
import com.dravovex.connect.widget.ProperSavedStateFrameLayout

class CreatePlaylistDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing argument bundle and a missing form both end here, before any view is inflated.
        val form = arguments?.getParcelable<PlaylistCreateForm>("FORM_model")
            ?: throw IllegalStateException("No model passed")
        val builder = MaterialAlertDialogBuilder(requireContext())
        // The null parent is passed because the alert dialog takes the view through setView
        // instead.
        val view = LayoutInflater.from(context).inflate(R.layout.create_playlist_edit_text, null, false)
        // missingId always holds the last view looked up, so the exception below names the edit
        // text if it is absent, otherwise the text input layout.
        var missingId = R.id.playlistNameEt
        val playlistNameEt: TextView? = ViewBindings.findChildViewById<TextInputEditText>(view, R.id.playlistNameEt)
        if (playlistNameEt != null) {
            missingId = R.id.playlistNameTil
            if (ViewBindings.findChildViewById<TextInputLayout>(view, R.id.playlistNameTil) != null) {
                val root = view as ProperSavedStateFrameLayout
                playlistNameEt.hint = form.textField.placeholder
                builder.setTitle(getString(R.string.playlist_create_dialog_title))
                builder.setView(root)
                // Both buttons get null listeners here; any later handling has to come through the
                // show listener.
                builder.setPositiveButton(form.submitAction.title, null)
                builder.setNegativeButton(R.string.cancel_label, null)
                val dialog = builder.create()
                dialog.setOnShowListener(DialogOnShowListener(dialog, this, form))
                return dialog
            }
        }
        // Reached only when one of the two required views is absent from the inflated layout.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
