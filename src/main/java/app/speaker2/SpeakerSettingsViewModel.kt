/*
 * Holds the state of one speaker's settings screen. Construction seeds deviceInfo from the device
 * and from a network section cached per user and device, and then launches SpeakerInfoLoader. The
 * other flows come from the active session: it is narrowed to a live connection with this
 * speaker's deviceId, and the rename, reset and network-change conditions are derived from that.
 * Each derived flow uses stateIn with WhileSubscribed(5000), so it stays active for five seconds
 * after its last collector leaves. Forgetting the speaker runs ForgetDeviceJob in viewModelScope.
 */
package app.speaker2

import androidx.lifecycle.viewModelScope
import app.network.NetworkSection
import app.network.NetworkSectionFactory
import app.network.WiredConnection
import com.dravovex.streamunlimitedapi.model.network.ApiNetworkInfo
import java.util.Optional
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import app.speaker3.SpeakerRepository
import app.auth.SessionManager
import app.auth.activeSessionStateFlow
import app.common.Toaster
import app.ui4.BaseViewModel
import timber.log.Timber
import app.speaker5.AsApi
import app.speaker5.AsUpdate
import app.speaker5.CacheKeys
import app.speaker5.SpeakerConnection
import app.speaker5.SpeakerDevice

class SpeakerSettingsViewModel(@JvmField val device: SpeakerDevice, @JvmField val session: SessionManager, @JvmField val deviceRepository: SpeakerRepository, @JvmField val storage: CacheKeys, @JvmField val remoteStorage: Toaster) : BaseViewModel() {
  /**
   * Seeded in init; SettingsActionLambda reads its name to prefill the rename dialog.
   */
  @JvmField val deviceInfo: MutableStateFlow<SpeakerInfo>
  @JvmField val refreshTrigger = MutableSharedFlow<SpeakerDevice>()
  /** The live connection to this screen's speaker; null while another speaker or none is connected. */
  @JvmField val networkNameSource: Flow<SpeakerConnection?>
  /** Whether the speaker may be renamed now: only over a live connection to it. */
  @JvmField val networkName: StateFlow<Optional<Boolean>>
  /**
   * True only while the live connection to this speaker has a non-null api.
   */
  @JvmField val resetAllowed: StateFlow<Boolean>
  @JvmField val updateAvailable: StateFlow<Boolean>
  /** Whether the speaker can move to another network: it must be on Wi-Fi, not wired. */
  @JvmField val remoteStatus: StateFlow<Optional<Boolean>>

  init {
    var networkUINameHolder: NetworkSection? = null
    val networkSession = session.getCurrentUser()

    var ret: ApiNetworkInfo?
    val userId = networkSession?.uid
    // With no signed-in user, no cache is read and the network section starts as null.
    if (userId != null) {
      val prefs = storage.preferences
      // The key combines user and device, so each user's cached network name is kept separately.
      val key = CacheKeys.networkNameKey(userId, device.deviceId)
      try {
        val string = prefs.getString(key, null)

        Timber.d("SpeakerMetaInfo Saved network name: %s - %s", key, string)

        ret = if (string != null) {
          storage.dispatcher.fromJson(string, ApiNetworkInfo::class.java) as ApiNetworkInfo?
        } else {
          null
        }
      } catch (e: Exception) {
        Timber.w(e, "SpeakerMetaInfo Failed to read cached network name $key")
        // A cache entry that fails to parse is removed, so later opens do not fail on it again.
        prefs.edit().remove(CacheKeys.networkNameKey(userId, device.deviceId)).commit()
        ret = null
      }

      val networkModel = ret
      if (networkModel != null) {
        networkUINameHolder = NetworkSectionFactory.createNetworkSection(networkModel)
      }
    }

    deviceInfo = MutableStateFlow(SpeakerInfo(device.deviceName, device.macAddress, device.host, device.firmwareVersion, networkUINameHolder))
    val activeSessionStateFlow = session.activeSessionStateFlow
    // Any state other than AsApi, or a connection to another deviceId, maps to null.
    networkNameSource = activeSessionStateFlow.map { state -> (state as? AsApi)?.speakerConnection?.takeIf { it.device.deviceId == device.deviceId } }
    // Empty until the session flow emits, so the UI can tell "unknown" apart from false.
    networkName = networkNameSource.map { Optional.of(it != null) }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), Optional.empty())
    resetAllowed = networkNameSource.map { it?.api != null }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    // False while a speaker is being updated: resetting it or changing its network waits for the
    // update to end.
    updateAvailable = activeSessionStateFlow.map { it !is AsUpdate }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)
    // transformLatest cancels the previous connection's network flow on each new connection. A
    // null connection or null network info gives Optional.empty, and a wired connection gives
    // Optional.of(false).
    remoteStatus = networkNameSource.transformLatest { connection ->
      val networkInfo = connection?.speakerSettings?.networkInfo?.flow ?: flowOf(null)
      emitAll(networkInfo.map { info -> Optional.ofNullable(info?.let { NetworkSectionFactory.createNetworkSection(it).networkConnectionType != WiredConnection.INSTANCE }) })
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), Optional.empty())
    viewModelScope.launch(block = SpeakerInfoLoader(this))
  }


  fun forgetSpeaker(forgettingDevice: SpeakerDevice) {
    Timber.d("onForgetSpeakerConfirmed")
    viewModelScope.launch(block = ForgetDeviceJob(this, forgettingDevice))
  }
}
