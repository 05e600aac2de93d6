/*
 * Shows the speaker preferences screen by inflating its layout and binding it to three view-model
 * flows, each collected through launchCollect. Speaker settings are mapped, folded into a
 * SpeakerSettingsState and paired with the screen features before binding. The features alone also
 * drive a second binder, and wakeup events open a dialog. Each start posts a view-model refresh
 * through EventBus.
 */
package app.zenbeno

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dravovex.connect.utils.launchCollect
import app.common.EventBus
import app.settings3.SpeakerSettingsState
import app.ui.binding.ZenbeNoFragmentBinding
import app.ui4.BackHandlingFragment
import com.dravovex.connect.R
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.scan
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.settings3.ZenbeNoScreenFeatures
import app.settings3.BaseParcelable
import com.dravovex.connect.mediabrowser.OneTimeEvent
import timber.log.Timber

class ZenbeNoFragment : BackHandlingFragment() {

    val viewModel: StandbyViewModel by viewModel()

    /**
     * Created on first use with no locking, which relies on first access coming from a single
     * thread.
     */
    val visibilityHelper by lazy(LazyThreadSafetyMode.NONE) { VisibilityHelper(viewModel) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_speaker_preferences, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Posted again on every start, so returning to the screen asks the view model to refresh.
        EventBus.post { viewModel.refresh() }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = ZenbeNoFragmentBinding.bind(view)
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        // mapLatest cancels a conversion still in progress when a newer settings value arrives.
        val speakerSettings = viewModel.speaker.settings.mapLatest { it.toSpeakerSettings() }
        // Speaker settings are folded into a running state and combined with the settings data
        launchCollect(
            combine(
                speakerSettings.scan(SpeakerSettingsState(false, null, null)) { state, settings -> state.update(settings) },
                viewModel.settingsData
            ) { state, data -> state to data },
            onError = { showError(it) },
            action = { bindSpeakerSettings(binding, it) }
        )
        // Collects settingsData a second time, rebinding the feature rows on each emission
        // whatever the speaker state is.
        launchCollect(
            viewModel.settingsData,
            onError = { showError(it) },
            action = { bindSettingsWithStreamUnlimited(binding, it) }
        )
        // Unlike the two collectors above, this one passes no onError.
        launchCollect(viewModel.showWakeupDialog, action = { showWakeupDialog(it) })
    }

    /** Each switch writes its setting through SettingToggleLambda. */
    val toggleListener: (SpeakerItemToggle, Boolean) -> Unit = { toggle, value ->
        SettingToggleLambda(visibilityHelper, toggle.ordinal)(value)
    }

    /** The speaker's values, with the features its model offers. */
    private suspend fun bindSpeakerSettings(binding: ZenbeNoFragmentBinding, stateAndData: Pair<SpeakerSettingsState, ZenbeNoScreenFeatures>) {
        // combine emits only after both flows have emitted. Because scan first emits its seed
        // SpeakerSettingsState(false, null, null), the first pair can appear before any speaker
        // settings arrive.
        val (state, data) = stateAndData
        // The state's own features are replaced by those from the screen data.
        BindSpeakerSettingsCoroutine(this, binding).bind(state.copy(speakerSettingsFeatures = data.speakerSettingsFeatures))
    }

    /** The rows and sections the speaker's model offers. */
    private fun bindSettingsWithStreamUnlimited(binding: ZenbeNoFragmentBinding, data: ZenbeNoScreenFeatures) {
        // Builds a new binder for each emission.
        SpeakerSettingsBinder(this, binding).bind(data)
    }

    private suspend fun showWakeupDialog(event: OneTimeEvent<BaseParcelable>) {
        WakeupReminderDialogCollector(this).collect(event)
    }

    private fun showError(error: Throwable) {
        // Errors from either settings collector are only logged.
        Timber.e(error, "Speaker preferences failed")
    }
}
