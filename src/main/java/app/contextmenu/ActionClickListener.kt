/*
 * Dispatches a click to one of five branches chosen by kind, casting the three untyped fields to
 * the types that branch expects only when the click happens. A mismatched kind and field set
 * therefore fails with a ClassCastException on tap, not at construction. The first three branches
 * hand typed input or a login path to a fragment or view model. The last two run a stored
 * suspending block with a stored wake-up source or standby mode.
 */
package app.contextmenu

import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import app.compose2.hideKeyboard
import com.google.android.material.textfield.TextInputEditText
import com.dravovex.connect.mediabrowser.ContextMenuDialogFragment
import com.dravovex.streamunlimitedapi.model.base.ApiWakeUpSource
import com.dravovex.streamunlimitedapi.settings.model.ApiStandbyMode
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

// One click listener shared by several screens; [kind] selects the action.
class ActionClickListener(
    @JvmField val first: Any,
    @JvmField val second: Any,
    @JvmField val third: Any,
    @JvmField val kind: Int,
) : View.OnClickListener {
    /**
     * Any kind other than 0 to 3, including negative values, falls through to the standby-mode
     * branch.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val fragment = first as CreatePlaylistDialogFragment
                val form = second as app.browser.PlaylistCreateForm
                val editText = third as EditText
                // The dialog must be shown as a child of a ContextMenuDialogFragment, or this cast
                // throws.
                val parent = fragment.parentFragment as ContextMenuDialogFragment
                // The name is read when the button is pressed, so it may be empty; it is passed
                // untrimmed.
                parent.playlistCreate(form, editText.text.toString())
                // Dismissing after the call means the dialog stays open if playlistCreate throws.
                fragment.dismiss()
            }
            1 -> {
                val binding = first as app.ui.binding.WifiSetupBinding
                val fragment = second as login2.LoginFragment
                val path = third as String
                binding.passwordInput.hideKeyboard()
                // The login runs in the view lifecycle scope, so it is cancelled if the fragment's
                // view is destroyed before it finishes.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.submitLogin(path)
                }
            }
            2 -> {
                val editText = first as TextInputEditText
                val nameState = second as wifisetup.DefaultNameState
                val fragment = third as app.discovery.ManualSpeakerOnboardingFragment
                // A blank entry such as three spaces gives nameState.defaultName. Any other text
                // is used exactly as typed, so " Kitchen " keeps its spaces.
                val name = if (editText.text.toString().isBlank()) {
                    nameState.defaultName
                } else {
                    editText.text.toString()
                }
                val viewModel = fragment.viewModel
                fragment.viewLifecycleOwner.lifecycleScope.launch { viewModel.setDeviceName(name) }
            }
            3 -> {
                val binding = first as app.ui.binding.ZenbeNoBinding
                @Suppress("UNCHECKED_CAST")
                val block = second as suspend (ApiWakeUpSource) -> Unit
                val value = third as ApiWakeUpSource
                // Clearing the clicked view's listener makes this branch one-shot: later taps do
                // nothing until a listener is set again. v must be non-null here.
                v!!.setOnClickListener(null)
                // MainScope is not bound to any fragment lifecycle, so the block keeps running
                // after the screen goes away.
                MainScope().launch {
                    block.invoke(value)
                }
            }
            else -> {
                val binding = first as app.ui.binding.ZenbeNoFragmentBinding.StandbyModeBinding
                @Suppress("UNCHECKED_CAST")
                val block = second as suspend (ApiStandbyMode) -> Unit
                val value = third as ApiStandbyMode
                // Unlike the wake-up branch, the listener stays attached, so every tap launches
                // another call.
                MainScope().launch {
                    block.invoke(value)
                }
            }
        }
    }
}
