package app.chromecast.setup

import app.speaker5.CacheKeys
import app.firmware2.FirmwareUpdateManager
import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import app.auth.SessionManager

class SpeakerMetaInfoSaver(
    private val userSessionSource: SessionManager,
    private val deviceViewModel: DeviceStateHolder,
    private val speakerMetaStore: CacheKeys,
    private val settingsStore:  FirmwareUpdateManager
) : BaseViewModel()
{
    val savedFlag = MutableStateFlow(false)

    /**
     * Writes the don't-ask preference first, then sets the flag on the speaker state. With no
     * device, only the preference can be written.
     */
    suspend fun syncSpeakerMetaInfo()
    {
        saveSpeakerMetaInfo()
        val speaker = deviceViewModel.deviceFlow.first()
        val capabilities = speaker?.getDeviceState()
        capabilities?.castDontAsk?.set(true)
    }

    fun saveSpeakerMetaInfo()
    {
        val account = userSessionSource.getCurrentUser()
        val device = deviceViewModel.stateFlow.value
        // Nothing is stored without both an account and a device. The key is specific to that user
        // and device.
        if (account != null && device != null)
        {
            val metaKey = speakerMetaStore.castKey(account.userId, device.deviceId)
            nn.d_2.a.a("SpeakerMetaInfo Saved cast20dontAks: %s - %s", metaKey, true)
            // commit() writes synchronously, so the value is on disk before syncSpeakerMetaInfo
            // continues.
            speakerMetaStore.preferences.edit().putBoolean(metaKey, true).commit()
        }
    }
}
