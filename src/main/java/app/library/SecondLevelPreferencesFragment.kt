package app.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.SessionPrefs
import app.device.DeviceSchedule
import app.settings.SettingsScreenCoroutine
import app.settings2.PrivacySettingsState
import app.settings2.SettingItem
import app.settings2.SettingsAdapter
import app.settings4.ApplicationSettingsState
import app.theme.ThemeDialogFragment
import app.ui4.BackHandlingFragment
import com.dravovex.connect.R
import com.dravovex.connect.home.model.HomeConfiguration
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.toDeviceSchedule

/**
 * The app preferences screen, opened from the settings list: the theme, a reset of the home
 * screen, and the analytics choices of the app and of the connected speaker. The rows are rebuilt
 * whenever the theme or the speaker's privacy values change.
 */
class SecondLevelPreferencesFragment : BackHandlingFragment() {
    private val viewModel: PlaybackViewModel by viewModel()

    /** Outlives the view; each new list is attached to it. */
    @JvmField
    val preferencesAdapter = SettingsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_settings_second_level_preferences, container, false)

    override fun onDestroyView() {
        view?.findViewById<RecyclerView>(R.id.preferencesList)?.adapter = null
        super.onDestroyView()
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<Toolbar>(R.id.toolbar)!!.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        with(view.findViewById<RecyclerView>(R.id.preferencesList)!!) {
            layoutManager = LinearLayoutManager(context)
            adapter = preferencesAdapter
        }

        val account = viewModel.sessionManager.getCurrentUser()
        // The app's analytics choice is kept per user, in the preferences of the user's session.
        val prefs = account?.let { getKoin().getScopeOrNull(it.uid)?.get<SessionPrefs>() }
        val onReset = Holder(this)
        val speaker = viewModel.deviceStateHolder.firmwareFlow.flatMapLatest { connection ->
            val settings = connection?.speakerSettings
            val schedule = connection?.device?.toDeviceSchedule() ?: DeviceSchedule(null, null)
            if (settings == null) {
                flowOf(SpeakerPrivacy(null, null, schedule, null))
            } else {
                combine(settings.googleCastUsageReport.flow, settings.disableAnalytics.flow) { sharing, disabled ->
                    SpeakerPrivacy(
                        settings,
                        PrivacySettingsState(settings.googleCastUsageReport, settings.disableAnalytics),
                        schedule,
                        disabled?.let { ApplicationSettingsState(sharing, !it) },
                    )
                }
            }
        }
        val items = combine(viewModel.dayNightModePrefs.modeFlow, speaker) { mode, privacy ->
            SettingsScreenCoroutine().settingsItems(
                account, prefs, privacy.settings, privacy.state, privacy.schedule, viewModel, onReset, privacy.values, mode,
            )
        }
        @Suppress("UNCHECKED_CAST")
        val listSave = ListSaveLambda(this, null) as suspend (List<SettingItem>) -> Unit
        viewLifecycleOwner.lifecycleScope.launch { items.collect { listSave(it) } }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.stop.collect {
                if (childFragmentManager.findFragmentByTag(THEME_DIALOG) == null) {
                    ThemeDialogFragment().show(childFragmentManager, THEME_DIALOG)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.reset.collect { resetHomeScreen() } }
    }

    /**
     * Puts the connected speaker model's home screen back to the default layout, locally and in
     * the account's cloud copy; without a connected speaker there is no home screen to reset.
     */
    private fun resetHomeScreen() {
        val model = viewModel.deviceStateHolder.firmwareFlow.value?.device?.model?.modelCode ?: return
        viewModel.viewModelScope.launch {
            viewModel.homeConfigRepository.saveConfiguration(HomeConfiguration(), model)
        }
    }

    /** What the privacy rows show of the connected speaker; all null without one. */
    private class SpeakerPrivacy(
        val settings: app.speaker.SpeakerSettings?,
        val state: PrivacySettingsState?,
        val schedule: DeviceSchedule,
        val values: ApplicationSettingsState?,
    )

    private companion object {
        const val THEME_DIALOG = "ThemeDialogFragment"
    }
}
