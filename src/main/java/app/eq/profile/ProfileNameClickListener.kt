/*
 * Handles the positive button of RenameProfileDialog. In add mode it duplicates the source profile
 * under the typed name; otherwise it renames the source profile. The shared AtomicBoolean lets
 * only the first click act. Both paths launch in the view model's scope and do nothing when no
 * source profile was passed.
 */
package app.eq.profile

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

class ProfileNameClickListener(
    val applied: AtomicBoolean,
    val dialog: RenameProfileDialog,
    val addMode: Boolean,
    val sourceProfile: EqProfile?,
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        // Only the first call flips the flag from false to true; later clicks fail the compare and
        // return at once.
        if (applied.compareAndSet(false, true)) {
            val text = dialog.nameEditText.text
            val viewModel = dialog.viewModel
            val profile = sourceProfile
            if (addMode) {
                if (profile != null) {
                    val name = text.toString()
                    // A blank name lets the copy keep a default name.
                    val newName = if (name.isBlank()) null else name
                    viewModel.viewModelScope.launch {
                        viewModel.duplicateProfile(profile, newName)
                    }
                }
            } else {
                // In rename mode a blank entry is ignored rather than applied, so a name such as "
                // " leaves the profile unchanged.
                val input = text!!
                if (!input.isBlank() && profile != null) {
                    val name = text.toString()
                    viewModel.viewModelScope.launch {
                        viewModel.renameProfile(profile, name)
                    }
                }
            }
        }
    }
}
