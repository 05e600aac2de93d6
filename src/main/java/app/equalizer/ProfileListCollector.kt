package app.equalizer

import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.viewModelScope
import app.state.DefaultMode
import app.state.EqProfileItem
import app.state.Real
import kotlinx.coroutines.launch

/**
 * Fills the profile chooser with the offered profiles and selects the one the speaker uses,
 * without treating that selection as the user's pick.
 */
class ProfileListCollector(val fragment: EqualizerFragment) : suspend (Pair<List<EqProfileItem>, EqProfileItem>) -> Unit {
    override suspend fun invoke(value: Pair<List<EqProfileItem>, EqProfileItem>) {
        val (items, selectedProfile) = value
        val adapter = fragment.adapter
        var activeProfile = -1
        // The index and the items change together under the adapter's lock.
        synchronized(adapter) {
            for ((index, item) in items.withIndex()) {
                if (selectedProfile == DefaultMode.instance && item == DefaultMode.instance ||
                    item is Real && selectedProfile is Real && item.eqProfile.profileId == selectedProfile.eqProfile.profileId
                ) {
                    activeProfile = index
                    break
                }
            }
            adapter.selectedIndex = activeProfile
            adapter.clear()
            adapter.addAll(items)
        }
        with(fragment.binder.profileChooser) {
            onItemSelectedListener = null
            setSelection(activeProfile, false)
            onItemSelectedListener = ProfileSelectListener(fragment, activeProfile)
        }
    }
}

/**
 * Applies the profile the user picks in the chooser: a stored profile is written to the speaker,
 * the default one restores the speaker's own settings.
 */
class ProfileSelectListener(val fragment: EqualizerFragment, private var shown: Int) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // A spinner reports the selection it was given as well; only a change is the user's pick.
        if (position == shown) return
        shown = position
        val viewModel = fragment.viewModel
        when (val item = fragment.adapter.getItem(position)) {
            is Real -> viewModel.selectProfile(item.eqProfile)
            DefaultMode.instance -> viewModel.viewModelScope.launch { viewModel.mainViewModel.applyDspState(DefaultMode.instance) }
            else -> Unit
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}
