package app.equalizer

import android.view.MenuItem
import androidx.lifecycle.viewModelScope
import app.state.DeleteProfileEvent
import app.state.RenameProfileEvent
import com.dravovex.connect.R
import com.dravovex.connect.mediabrowser.OneTimeEvent
import java.util.UUID
import kotlinx.coroutines.launch

/**
 * The profile actions of the EQ screen's menu, add button and link. Each one asks the view model
 * for the dialog that carries it out.
 */
class ProfileActionHandler(val fragment: EqualizerFragment) {

    /** Offers the choice of a normal or expert profile, or tells that the 100 profiles are used up. */
    fun addProfile() {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch {
            if (viewModel.mainViewModel.isProfileLimitReached()) {
                viewModel.maxProfilesEvent.value = OneTimeEvent(true)
            } else {
                viewModel.dspDialogEvents.value = OneTimeEvent(true)
            }
        }
    }

    fun onMenuItemClick(item: MenuItem): Boolean {
        val viewModel = fragment.viewModel
        if (item.itemId == R.id.eqMenuAddProfile) {
            addProfile()
            return true
        }
        // The other actions work on the selected stored profile.
        val profile = viewModel.selectedProfile()?.first ?: return false
        when (item.itemId) {
            R.id.eqMenuRenameProfile -> viewModel.profileDialogEvents.value = OneTimeEvent(RenameProfileEvent(false, profile))
            // The copy gets an id of its own, so it is stored beside the original.
            R.id.eqMenuDuplicateProfile -> viewModel.profileDialogEvents.value =
                OneTimeEvent(RenameProfileEvent(true, profile.copy(profileId = UUID.randomUUID().toString())))
            R.id.eqMenuDeleteProfile -> viewModel.eqFragmentEvents.value = OneTimeEvent(DeleteProfileEvent(profile))
            else -> return false
        }
        return true
    }
}
