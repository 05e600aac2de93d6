/*
 * Shows the performance settings screen with rows for streaming quality, connection test, test
 * history and a help page. onCreateView stores the binding, and onViewCreated gives each row its
 * title and then collects the view model's history and speaker settings flows. On each emission it
 * resets row visibility and click actions. A bitrate chosen in the picker dialog is written
 * through updateStreamingBitrate.
 */
package app.streamsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.collections.util.AppHelpers
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.appcompat.app.AlertDialog
import app.ui4.BackHandlingFragment
import app.settings2.PerformanceSettingsState
import com.dravovex.streamunlimitedapi.model.settings.KefStreamBitrate
import com.google.android.material.transition.MaterialElevationScale
import com.dravovex.connect.R
import com.dravovex.connect.databinding.FragmentPerformancePreferencesBinding
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class PerformancePreferencesFragment() : BackHandlingFragment() {

    /**
     * Assigned in onCreateView; onViewCreated and the collector read it, so it must be set before
     * them.
     */
    var binding: FragmentPerformancePreferencesBinding by AppHelpers.bindUntilDestroy(this)
    private val viewModel: PerformanceViewModel by viewModel()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Elevation-scale transitions grow (true) when entering or re-entering and shrink (false)
        // when exiting or returning.
        enterTransition = MaterialElevationScale(true)
        reenterTransition = MaterialElevationScale(true)
        exitTransition = MaterialElevationScale(false)
        returnTransition = MaterialElevationScale(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_performance_preferences, container, false)
        val b: FragmentPerformancePreferencesBinding = FragmentPerformancePreferencesBinding.bind(view)
        binding = b
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }


        val streamingTitle = binding.streamingTitle
        streamingTitle.secondaryText.setText(R.string.preferences_category_streaming_settings)
        val b = binding.streamingAudioQualitySetting
        // Titles are set once here; trailing values and click actions are bound later by the
        // collector.
        ItemBindings.bindCardRow(b, R.string.preference_streaming_settings_quality, true)

        val networkTitle = binding.networkTitle
        networkTitle.secondaryText.setText(R.string.preferences_category_network_quality_settings)
        val b2 = binding.connectionTest
        ItemBindings.bindCardRow(b2, R.string.preference_connection_test_item_title, true)

        val b3 = binding.drateRo
        ItemBindings.bindCardRow(b3, R.string.preference_connection_test_history_title, true)

        val b4 = binding.learnToImprove
        ItemBindings.bindCardRow(b4, R.string.preference_learn_improve_title, true)

        val value = this.viewModel

        val speedtestManager = value.speedtestManager
        // An empty history list yields false, which hides the test history row.
        val hasHistory = speedtestManager.historyFlow().map { it.isNotEmpty() }
        // flatMapLatest drops the previous speaker's bitrate when newer settings arrive; null
        // settings map to a null state.
        val performanceSettingsState = value.settingsFlow.flatMapLatest { settings ->
            settings?.streamingQuality?.flow?.map { (it as? KefStreamBitrate)?.let(::PerformanceSettingsState) } ?: flowOf(null)
        }

        // combine emits only after both flows have emitted once, then again whenever either
        // changes, each time building a fresh PerformanceSettingsUiData.
        AppHelpers.launchAndCollect(this, combine(hasHistory, performanceSettingsState, ::PerformanceSettingsUiData)) { uiData ->
            val testHistory = uiData.hasHistory
            binding.drateRo.root.isVisible = testHistory
            if (testHistory) {
                val drateRo = binding.drateRo
                // When history is empty the row is only hidden, and its earlier binding is left as
                // it was.
                ItemBindings.bindTrailingAction(drateRo, viewLifecycleOwner, null, ActionCallback(this, 0))
            }
            val state = uiData.performanceSettingsState
            // A null state comes from missing settings or from a value that is not a
            // KefStreamBitrate. It hides the quality and connection test rows, while the learn row
            // stays shown.
            if (state == null) {
                binding.streamingAudioQualitySetting.root.isVisible = false
                binding.connectionTest.root.isVisible = false
            } else {
                binding.streamingAudioQualitySetting.root.isVisible = true
                val streamingAudioQualitySetting = binding.streamingAudioQualitySetting
                val streamBitrate = state.streamBitrate
                // streamBitrate is captured per emission, so the picker opens with the value from
                // the state that was last bound.
                ItemBindings.bindTrailingAction(streamingAudioQualitySetting, viewLifecycleOwner, { streamBitrate.toString() }, { showStreamBitratePicker(streamBitrate) })
                binding.connectionTest.root.isVisible = true
                val connectionTest = binding.connectionTest
                ItemBindings.bindTrailingAction(connectionTest, viewLifecycleOwner, null, ActionCallback(this, 1))
            }
            val learnToImprove = binding.learnToImprove
            // Bound on every emission, whatever the state, and it opens the web page through
            // action 2.
            ItemBindings.bindTrailingAction(learnToImprove, viewLifecycleOwner, null, ActionCallback(this, 2))
        }
    }

    /**
     * Offers every bitrate with [current] checked; a choice is written to the speaker and the row
     * follows the speaker's value.
     */
    private fun showStreamBitratePicker(current: KefStreamBitrate) {
        // The checked index follows enum order: if current is the third constant, indexOf returns
        // 2 and that item is preselected.
        val choices = KefStreamBitrate.values()
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.preference_streaming_settings_quality)
            .setSingleChoiceItems(choices.map { it.toString() }.toTypedArray(), choices.indexOf(current)) { dialog, which ->
                dialog.dismiss()
                // The write runs in the view lifecycle scope, so it is cancelled if the view is
                // destroyed before settingsFlow yields a value.
                viewLifecycleOwner.lifecycleScope.launch { updateStreamingBitrate(viewModel, choices[which]) }
            }
            .show()
    }

    companion object {
        /**
         * Fully qualified Java class name of this fragment.
         */
        val className: String = PerformancePreferencesFragment::class.java.name
    }
}
