/*
 * Records that the user should not be asked about Cast for the current speaker. The flag is stored
 * both in local preferences, keyed by user and device, and in the speaker's own castDontAsk
 * setting.
 */
package app.chromecast.setup

import app.speaker5.CacheKeys
import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import timber.log.Timber
import app.auth.SessionManager

class SpeakerMetaInfoSaver(
    val userSessionSource: SessionManager,
    val deviceViewModel: DeviceStateHolder,
    private val speakerMetaStore: CacheKeys
) : BaseViewModel()
{
    val savedFlag = MutableStateFlow(false)

    suspend fun syncSpeakerMetaInfo()
    {
        saveSpeakerMetaInfo()
        // first() suspends until firmwareFlow emits; the preference is already written by then, so
        // it is kept even when the speaker turns out null.
        val speaker = deviceViewModel.firmwareFlow.first()
        val capabilities = speaker?.getDeviceState()
        capabilities?.castDontAsk?.set(true)
    }

    fun saveSpeakerMetaInfo()
    {
        val account = userSessionSource.getCurrentUser()
        val device = deviceViewModel.stateFlow.value
        // Without a signed-in user or a known device, nothing is stored.
        if (account != null && device != null)
        {
            val metaKey = CacheKeys.castKey(account.uid, device.deviceId)
            Timber.d("SpeakerMetaInfo Saved cast20dontAks: %s - %s", metaKey, true)
            // commit() writes to disk on the calling thread before it returns.
            speakerMetaStore.preferences.edit().putBoolean(metaKey, true).commit()
        }
    }
}
