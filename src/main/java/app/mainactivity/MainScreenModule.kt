package app.mainactivity

import app.alerts.AlertNotificationsViewModel
import app.alerts.AlertSeenStore
import app.firmware2.FirmwareUpdateManager
import app.flow.SourceSwitcher
import app.flow.SourceViewModel
import app.flow.SpeakerBinding
import app.home.HomeConfigRepository
import app.home.HomeEditState
import app.home.SpeakerRepository
import app.notifications.NotificationRepository
import com.dravovex.connect.remotestorage.AccountRemoteStorage
import app.registration.RegistrationPromptUpdater
import app.settings2.VolumeSettingsViewModel
import app.speaker.VolumeSettings
import app.sync.DeviceListFlows
import app.sync.HomeViewModel
import app.sync.VolumeFlows
import app.sync.VolumeViewModel
import app.device.DeviceSchedule
import app.speaker3.SpeakerHelper
import app.ui4.DeviceStateHolder
import util.toDeviceSchedule
import com.dravovex.connect.db.KefDatabase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import session.storage.ConfigReader
import session.storage.Preferences
import session.storage.SessionStore

/**
 * What the main screen, its tabs and its prompts share.
 */
object MainScreenModule {
    val module: Module = module {
        // The prompt's answer is kept in the default preferences, so it outlives the session.
        single { RegistrationPromptUpdater(SessionStore(get(named("default_shared_prefs")))) }
        single { get<KefDatabase>().getHomeScreenDao() }
        single { AccountRemoteStorage(get()) }
        single { HomeConfigRepository(get(), get(), get(), get()) }
        single { SpeakerRepository(get(), get()) }
        single { HomeEditState(get(), get()) }
        viewModel { SourceViewModel(get(), SpeakerBinding(get())) }
        // The prompts follow the connected speaker's notifications.
        viewModel { AlertNotificationsViewModel(get()) }
        single { FirmwareUpdateManager(get(), get(), Preferences(SessionStore(get(named("default_shared_prefs"))))) }
        viewModel { AlertSeenStore(get()) }
        // The volume bar follows the connected speaker's volume and the style the volume
        // preferences keep.
        single { ConfigReader(get(named("default_shared_prefs"))) }
        single { VolumeFlows(get(), get()) }
        single { DeviceListFlows(get()) }
        viewModel { HomeViewModel(get(), get(), get()) }
        // The group volume dialog: the members of the connected speaker's group.
        viewModel {
            val connected = get<DeviceStateHolder>().firmwareFlow.value
            VolumeViewModel(get(), get(), SpeakerHelper(), connected?.device?.toDeviceSchedule() ?: DeviceSchedule(null, null))
        }

        // The remote tab's source switch belongs to one connected speaker.
        scope(named("scope_speaker_session")) {
            scoped { SourceSwitcher(get()) }
            scoped { NotificationRepository(get(), get()) }
            scoped { VolumeSettings(get(), get()) }
            scoped {
                get<VolumeSettings>().run {
                    VolumeSettingsViewModel(
                        maximumVolumeSetting, volumeLimitSetting, volumeSetting, muteSetting, volumeStepSetting,
                        resetStandbyVolumeSetting, resetDefaultVolumeLevelSetting, advancedStandbyDefaultVolumeSetting,
                        defaultVolumeWifiSetting, defaultVolumeBluetoothSetting, defaultVolumeTvSetting,
                        defaultVolumeOpticalSetting, defaultVolumeCoaxialSetting, defaultVolumeAnalogueSetting,
                        defaultVolumeUsbSetting,
                    )
                }
            }
        }
    }
}
