/*
 * Asks for confirmation before deleting the CustomRadio passed under "custom_radio". The dialog
 * uses the destructive style, and its message includes the station's title. Confirming passes the
 * station to the listener resolved in onAttach and shows a removal toast, while cancelling only
 * dismisses.
 */
package app.customradio.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import app.customradio.ui.CustomRadioListener
import app.ui4.ThemedFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dravovex.connect.R
import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio

class DeleteCustomRadioDialogFragment : ThemedFragment() {

    /**
     * Set in onAttach, before onCreateDialog builds the button that uses it.
     */
    private lateinit var editor: CustomRadioListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val dialogOwner = parentFragment as? CustomRadioListener ?: activity as? CustomRadioListener
        editor = dialogOwner
            ?: throw IllegalStateException("DeleteCustomRadioDialogFragment should be child of CustomRadioListener")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alertDialogBuilder = MaterialAlertDialogBuilder(requireContext(), R.style.AlertDialogDestructiveOverlay)
        // The station argument is required, so without it the !! throws when the dialog is
        // created.
        val customRadio = arguments?.getParcelable<CustomRadio>("custom_radio")!!
        alertDialogBuilder.setTitle(R.string.context_menu_delete_radio_station)
        val title = getString(R.string.delete_custom_radio_station_message, customRadio.title)
        alertDialogBuilder.setMessage(title)
        // No manual dismiss is needed because AlertDialog closes itself after this listener
        // returns.
        alertDialogBuilder.setPositiveButton(R.string.delete_custom_radio_ok_button) { _, _ ->
            editor.onDelete(customRadio)
            Toast.makeText(requireContext(), R.string.context_action_generic_result_remove_success, Toast.LENGTH_SHORT).show()
        }
        alertDialogBuilder.setNegativeButton(R.string.cancel_label) { dialogInterface, _ -> dialogInterface.dismiss() }
        return alertDialogBuilder.create()
    }
}
