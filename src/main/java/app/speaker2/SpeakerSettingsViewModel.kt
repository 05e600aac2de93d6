package app.speaker2

import androidx.lifecycle.viewModelScope
import app.network.NetworkSection
import app.network.NetworkSectionFactory
import com.dravovex.connect.remotestorage.RemoteStorageContinuation
import com.dravovex.streamunlimitedapi.model.network.ApiNetworkInfo
import app.flow.FlowMapper
import java.util.Optional
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import app.speaker3.SpeakerRepository
import app.auth.SessionManager
import app.common.Toaster
import app.ui.helpers2.DeviceFeatures
import app.ui4.BaseViewModel
import timber.log.Timber
import app.speaker.discovery.TransformedFlow
import app.speaker5.CacheKeys
import app.speaker5.SpeakerDevice

class SpeakerSettingsViewModel(@JvmField val device: SpeakerDevice, @JvmField val session: SessionManager, @JvmField val deviceRepository: SpeakerRepository, @JvmField val storage: CacheKeys, @JvmField val remoteStorage: Toaster) : BaseViewModel() {
  @JvmField val deviceInfo: MutableStateFlow<SpeakerInfo>
  @JvmField val refreshTrigger = MutableSharedFlow<Boolean>()
  @JvmField val networkNameSource: TransformedFlow
  @JvmField val networkName: StateFlow<Optional<*>>
  @JvmField val resetAllowed: StateFlow<Boolean>
  @JvmField val updateAvailable: StateFlow<Boolean>
  @JvmField val remoteStatus: StateFlow<Optional<*>>

  init {
    // Stays null unless a signed-in user has a readable cached network entry.
    var networkUINameHolder: NetworkSection? = null
    val networkSession = session.currentUser

    var ret: ApiNetworkInfo?
    val userId = networkSession?.userId
    if (userId != null) {
      val prefs = storage.preferences
      // The key combines user and device, so one account or speaker never reads another's cached
      // network.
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
        prefs.edit().remove(CacheKeys.networkNameKey(userId, device.deviceId)).commit()
        ret = null
      }

      val networkModel = ret
      // If there is no cache, the network section starts as null and is filled in by the flows
      // below.
      if (networkModel != null) {
        networkUINameHolder = NetworkSectionFactory.createNetworkSection(networkModel)
      }
    }

    // The first value is built from the device snapshot passed in, before any live data arrives.
    deviceInfo = MutableStateFlow(SpeakerInfo(device.deviceName, device.macAddress, device.host, device.firmwareVersion, networkUINameHolder))
    val activeSessionStateFlow = session.activeSessionStateFlow
    networkNameSource = TransformedFlow(FlowMapper(activeSessionStateFlow, 22), this, 29)
    // transformLatest drops the previous transform when a new value comes. WhileSubscribed(5000)
    // keeps the upstream for 5 seconds after the last collector leaves. The value is empty until
    // the first emission.
    networkName = networkNameSource.transformLatest(NetworkNameTransform(0, null)).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), Optional.empty())
    resetAllowed = FlowMapper(networkNameSource, 23).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
    // Starts from the device's own feature flags, so the update state is correct before the
    // session emits.
    updateAvailable = FlowMapper(FlowMapper(activeSessionStateFlow, 24), 25).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), DeviceFeatures.featuresOf(device).isUpdateAvailable())
    remoteStatus = networkNameSource.transformLatest(RemoteStorageContinuation(null, this, 4)).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), Optional.empty())
    // Launched last, because the coroutine may read the flows assigned above.
    viewModelScope.launch(block = SpeakerSettingsViewModelCoroutine(this, null))
  }


  fun forgetSpeaker(forgettingDevice: SpeakerDevice) {
    Timber.d("onForgetSpeakerConfirmed")
    // The forget job outlives the confirmation dialog because it runs in viewModelScope.
    viewModelScope.launch(block = ForgetDeviceJob(this, forgettingDevice, null))
  }
}
