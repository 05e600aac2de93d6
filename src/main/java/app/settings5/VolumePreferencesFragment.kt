/*
 * Shows the volume preferences screen as a vertical list built from the view model's settings
 * items. When the view is created, it checks the required views, wires the toolbar back button to
 * the activity's back dispatcher, attaches the adapter and starts two flow collections. One
 * collection rebuilds list items from settings changes, and the other opens the max volume dialog
 * from one-time events. When the view is destroyed, the list's adapter is detached in a posted
 * block and click states are cleared.
 */
package app.settings5

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui4.BackHandlingFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.transition.MaterialSharedAxis
import com.dravovex.connect.R
import app.mainactivity.MaxVolumeViolationDialogFragment
import app.common.EventBus
import com.dravovex.connect.utils.collectFlow
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.settings2.SettingsAdapter

class VolumePreferencesFragment : BackHandlingFragment() {
    private val viewModel: VolumeDisplaySettingsViewModel by viewModel()
    /**
     * The adapter lives as long as the fragment, not the view, so it is reattached on each view
     * creation and detached in onDestroyView.
     */
    @JvmField val adapter = SettingsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Entering slides forward along the X axis and exiting slides backward.
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_volume_preferences, container, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is detached inside a posted block; the list is looked up now, while the
        // view still exists.
        val preferencesList = view?.findViewById<RecyclerView>(R.id.preferencesList)
        EventBus.post {
            preferencesList?.adapter = null
        }
        // Runs right away, before the posted detach.
        adapter.clearAllClickStates()
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Looked up only to fail early with the resource name if the layout lacks the app bar.
        view.findViewById<AppBarLayout>(R.id.appBar)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.appBar)))
        val recyclerView = view.findViewById<RecyclerView>(R.id.preferencesList)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.preferencesList)))
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.toolbar)))
        // The cast throws if the layout root is not a CoordinatorLayout.
        val coordinatorLayout = view as CoordinatorLayout
        toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        val context = recyclerView.context
        val linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.setLayoutManager(linearLayoutManager)
        recyclerView.setAdapter(adapter)
        // Tells the list that item changes never change its own size, so it can skip a full
        // relayout.
        recyclerView.setHasFixedSize(true)
        val viewModel = this.viewModel
        val settings = viewModel.settingsRepository.settings
        // filterNotNull skips settings that are still null, and flatMapLatest cancels the previous
        // item flow when new settings arrive, so only items for the latest settings reach the
        // adapter. In the next collection, consume() == true also rejects a null result, so each
        // event opens the sheet at most once.
        collectFlow(settings.filterNotNull().flatMapLatest { viewModel.settingsItems(it) }) { items ->
            adapter.submitList(items)
        }
        // Shows the max volume sheet when a requested volume was clamped to the limit
        collectFlow(this.viewModel.volumeDisplayFlow) { event ->
            if (event.consume() == true) MaxVolumeViolationDialogFragment.show(childFragmentManager)
        }
    }
}
