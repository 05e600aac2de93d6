/*
 * Shows a list of Bluetooth preference rows. Each list emitted by the view model's itemsFlow is
 * submitted to a SettingsAdapter that the RecyclerView renders. The layout is inflated in
 * onCreateView. onViewCreated binds it, wires the toolbar's back navigation and attaches the
 * adapter. onDestroyView binds the view again only to detach that adapter.
 */
package app.bluetooth.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.common.EventBus
import com.dravovex.connect.utils.collectWhenStarted
import app.settings2.SettingsAdapter
import app.ui4.BackHandlingFragment
import com.dravovex.connect.R
import com.dravovex.connect.databinding.FragmentBluetoothPreferencesBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class BluetoothPreferencesFragment : BackHandlingFragment() {

    companion object {
        val TAG: String = BluetoothPreferencesFragment::class.java.name
    }

    private val viewModel by viewModel<PreferencesViewModel>()
    /**
     * The adapter belongs to the fragment rather than the view, so it outlives view recreation and
     * is attached again in each onViewCreated.
     */
    private val adapter = SettingsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_bluetooth_preferences, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Click states are cleared immediately and once more through EventBus.post.
        EventBus.post {
            adapter.clearAllClickStates()
        }
        adapter.clearAllClickStates()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentBluetoothPreferencesBinding.bind(view)
        binding.toolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }
        with(binding.preferencesList) {
            layoutManager = LinearLayoutManager(context)
            adapter = this@BluetoothPreferencesFragment.adapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }

        collectWhenStarted(viewModel.itemsFlow) { adapter.submitList(it) }
    }

    override fun onDestroyView() {
        // The adapter field outlives the view, so the list drops its reference to it before the
        // view is destroyed.
        FragmentBluetoothPreferencesBinding.bind(requireView()).preferencesList.adapter = null
        super.onDestroyView()
    }
}
