/*
 * Shows a form for a radio station's name and stream address, either blank to add a station or
 * prefilled from a CustomRadio passed under "custom_radio". Once the dialog is shown, a debounced
 * syntax check of both fields enables or disables the positive button. A click checks the entry
 * again and then runs AudioContentChecker off the main thread. If the check passes, the listener
 * found in onAttach gets the result, a toast shows and the dialog closes; if it fails, an error
 * appears on the URL field and the dialog stays open.
 */
package app.customradio.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.dravovex.connect.utils.launchCollect
import app.common.AudioContentChecker
import app.compose2.textChanges
import app.customradio.ui.CustomRadioListener
import app.ui4.ThemedFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.dravovex.connect.R
import com.dravovex.connect.mediabrowser.customradio.model.CustomRadio
import java.net.URL
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce

class AddEditCustomRadioDialogFragment : ThemedFragment() {

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The click handler calls onRename for a new station and onSelected for an edited one.
     */
    private lateinit var editor: CustomRadioListener

    companion object {

        /** Opens the dialog to add a station; the fragment owning [fragmentManager] takes it. */
        fun show(fragmentManager: FragmentManager) =
            AddEditCustomRadioDialogFragment().show(fragmentManager, "AddEditCustomRadioDialogFragment")

        /** Both fields must be filled and the URL must look like a parsable address. */
        private fun isValidRadioEntry(name: CharSequence?, url: CharSequence?): Boolean {
            if (name.isNullOrBlank() || url.isNullOrBlank()) return false
            val trimmedUrl = url.trim()
            // Any whitespace left inside the trimmed address, as in "a b.c", fails the check.
            val whitespaceMatcher = Pattern.compile("\\s").matcher(trimmedUrl)
            if (whitespaceMatcher.find()) return false
            val normalizedUrl = trimmedUrl.trim()
            // At least four characters, a dot and no trailing dot are required, so "a.b" and
            // "radio." are rejected before parsing.
            if (normalizedUrl.length < 4) return false
            if (!normalizedUrl.contains(".")) return false
            if (normalizedUrl.last() == '.') return false
            // URL throws when the protocol is missing or unknown, and toURI throws on characters a
            // URI disallows. runCatching turns either into false, so a dotted host with no scheme
            // still fails.
            val isValidUrl = runCatching<Boolean> {
                URL(normalizedUrl.toString()).toURI()
                true
            }.getOrDefault(false)
            return isValidUrl
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is preferred over the activity. If neither implements
        // CustomRadioListener, this fails at attach time rather than on the first button click.
        val dialogOwner = parentFragment as? CustomRadioListener ?: activity as? CustomRadioListener
        editor = dialogOwner
            ?: throw IllegalStateException("AddEditCustomRadioDialogFragment should be child of CustomRadioListener")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alertDialogBuilder = MaterialAlertDialogBuilder(requireContext())
        alertDialogBuilder.setTitle(R.string.add_custom_radio_dialog_title)
        alertDialogBuilder.setView(R.layout.view_dialog_add_custom_radio)

        // A null value means add mode. A present station changes the button label, prefills the
        // fields and selects the update path.
        val customRadio = arguments?.getParcelable<CustomRadio>("custom_radio")

        val okLabelRes = customRadio?.let { R.string.edit_custom_radio_ok_button }
                ?: R.string.add_custom_radio_ok_button

        // No listener is set here because AlertDialog dismisses after running a button's listener.
        // The real handler is set in onShow so the dialog stays open during the check or on
        // invalid input.
        alertDialogBuilder.setPositiveButton(okLabelRes, null)
        alertDialogBuilder.setNegativeButton(R.string.cancel_label) { dialogInterface, _ -> dialogInterface.dismiss() }
        val dialog = alertDialogBuilder.create()
        // The views and buttons exist only once the dialog is shown, so all the wiring happens
        // here.
        dialog.setOnShowListener {
            val existingRadio = customRadio
            val safeDialog = dialog
            val nameEt = safeDialog.findViewById<TextInputEditText>(R.id.radioNameEt)!!
            val urlEt = safeDialog.findViewById<TextInputEditText>(R.id.radioUrlEt)!!
            val urlTil = safeDialog.findViewById<TextInputLayout>(R.id.radioUrlTil)!!
            // Fields are prefilled only on first creation, so restored text typed by the user is
            // not overwritten.
            if (savedInstanceState == null && existingRadio != null) {
                nameEt.setText(existingRadio.title)
                urlEt.setText(existingRadio.url)
            }
            val safeButton = safeDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            // The state is set at once because debounce delays each value by 300 ms.
            safeButton.isEnabled = isValidRadioEntry(nameEt.text?.toString(), urlEt.text?.toString())
            launchCollect(
                combine(
                    nameEt.textChanges().debounce(300),
                    urlEt.textChanges().debounce(300),
                ) { radioName, radioUrl ->
                    isValidRadioEntry(radioName, radioUrl)
                }
            ) { isEnabled ->
                safeButton.isEnabled = isEnabled
            }
            safeButton.setOnClickListener setOnClickListener@{
                val url0 = nameEt.text?.toString()
                val url1 = urlEt.text?.toString()
                // The check runs again on click because the enabled state can lag behind typing.
                // url0 holds the name field and url1 the address.
                if (!isValidRadioEntry(url0, url1)) return@setOnClickListener
                val url = url1!!
                val name = url0!!
                // The checker runs on Dispatchers.Default, and its result is handled on
                // lifecycleScope's main dispatcher, so the toast, dismiss and error touch views on
                // the main thread.
                lifecycleScope.launch {
                    val newUrl = url.trim()
                    val isValid = withContext(Dispatchers.Default) {
                        AudioContentChecker(newUrl)(this)
                    }
                    if (isValid) {
                        val radio = existingRadio
                        // With no existing station, the entry goes to onRename. Otherwise a copy
                        // that keeps the station's other fields goes to onSelected.
                        if (radio == null) {
                            val toastMessage = R.string.context_action_generic_result_add_success
                            editor.onRename(name, newUrl.toString())
                            Toast.makeText(requireContext(), getString(toastMessage), Toast.LENGTH_SHORT).show()
                        } else {
                            val toastMessage = R.string.context_action_generic_result_update_success
                            val newCustomRadio = radio.copy(title = name, url = newUrl.toString())
                            editor.onSelected(newCustomRadio)
                            Toast.makeText(requireContext(), getString(toastMessage), Toast.LENGTH_SHORT).show()
                        }
                        dismiss()
                    } else {
                        urlTil.error = getString(R.string.custom_radio_not_audio_stream)
                    }
                }
            }
            // Posted so that focus is requested after the show listener returns.
            mainHandler.post {
                nameEt.requestFocus()
            }
        }
        return dialog
    }
}
