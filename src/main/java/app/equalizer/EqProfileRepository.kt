/*
 * Exposes the connected speaker's stored EQ profiles, its active profile, and its DSP format and
 * values as flows built from device, session and storage state. Calls that change profiles write
 * through profileStorage and bump profilesRevision so that profilesState queries storage again,
 * then push values to the speaker through the current EqSettingsManager. publishState records a
 * pending state under stateMutex. The init collector swallows the next incoming state equal to it
 * and forwards every other state to profileEvents.
 */
package app.equalizer

import app.auth.SessionManager
import app.collections.util.AppHelpers
import app.events.EventQueue
import app.firmware.FirmwareCompatibility
import app.data.EqProfileEntity
import app.ui4.DeviceStateHolder
import app.equalizer3.EqSettingsManager
import app.state.DefaultMode
import app.state.EqProfileItem
import app.state.HideMode
import app.state.Real
import com.dravovex.connect.mediabrowser.OneTimeEvent
import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile
import com.dravovex.streamunlimitedapi.equalizer.model.isDefault
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

class EqProfileRepository(
    sessionManager: SessionManager,
    val deviceRepository: DeviceStateHolder,
    val profileStorage : EqProfileRepository2,
    val dspController : SpeakerStoreHolder
) {
    /**
     * All stateIn and shareIn flows, and the init collector, run in this scope; shared flows stop
     * 5 seconds after their last subscriber leaves.
     */
    private val repositoryScope = CoroutineScope(Dispatchers.Default)

    private val deviceState = deviceRepository.firmwareFlow.map { device ->
        device?.device?.model?.takeIf { it.isKefSpeaker }
    }.shareIn(repositoryScope, SharingStarted.WhileSubscribed(5000), 1)

    private val firmwareState = deviceRepository.firmwareFlow.mapLatest { device ->
        device?.device?.firmwareVersion
    }.map { it?.full }

    /**
     * A new EqSettingsManager is built on each firmwareFlow emission for a speaker model; it is
     * null when there is no device or it is not a speaker. device.api must be non-null for
     * speakers, or the !! throws.
     */
    private val editHelperState = deviceRepository.firmwareFlow.map { device ->
        if (device == null || device.device.model.isKefSpeaker.not()) return@map null
        EqSettingsManager(device.api!!, device.scope.get<EventQueue>(), FirmwareCompatibility(device.device.model, device.device.firmwareVersion), Dispatchers.IO)
    }.stateIn(repositoryScope, SharingStarted.WhileSubscribed(5000), null)

    private val deviceInfoState = deviceRepository.stateFlow

    /**
     * Null while no user session is active, which makes profilesState empty and createProfile
     * return null.
     */
    private val userIdState = sessionManager.currentUserFlow.mapLatest { session  ->
        session?.uid
    }.stateIn(repositoryScope, SharingStarted.WhileSubscribed(5000), null)

    private val browserEvents = MutableStateFlow(OneTimeEvent<Unit?>(null))

    /** Changes to the stored profiles, this repository's and the account's, so that the list below is read again after each. */
    private val profilesRevision = profileStorage.revision

    /**
     * Any change in device info, user id or revision triggers a new query; mapLatest cancels a
     * query still running when a newer emission arrives. The result is empty unless the model is a
     * speaker and both firmware and user id are known.
     */
    val profilesState = combine(
        deviceInfoState,
        userIdState,
        profilesRevision,
    ){ device, userId, _ ->
        device to userId
    }.mapLatest { (device, userId) ->
        val model = device?.model?.takeIf { it.isKefSpeaker }
        val firmware = device?.firmwareVersion
        (model?.modelCode?.takeIf { firmware != null && userId != null }) ?. let { code ->
            profileStorage.findDeviceProfiles(code, firmware!!.full, userId!!)
        } ?:emptyList()
    }.distinctUntilChanged()
        .stateIn(repositoryScope, SharingStarted.WhileSubscribed(5000), emptyList())

    private val profileNamesState =  profilesState.map { profiles ->
        profiles.map { it.toEqProfile().profileName }.toSet()
    }

    val formatDescriptorState = editHelperState.map {
        it?.getEqFormatDescriptor()
    }.stateIn(repositoryScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Follows the supervisor flow of whichever manager is current and switches when the manager is
     * replaced; it is null without a manager.
     */
    val dspValuesState = editHelperState.flatMapLatest {
        it?.coroutineSupervisor?.flow ?: flowOf(null)
    }.map { it?.dspInfo }.stateIn(repositoryScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Maps the profile active on the speaker to an item: no profile gives DefaultMode.instance,
     * and a default profile converts directly. Any other profile is looked up by speakerProfileId
     * in the profilesState snapshot, giving HideMode if it is not stored. It does not re-run when
     * only the profile list changes.
     */
    val selectedProfileState = editHelperState.flatMapLatest { editHelper ->
        editHelper?.coroutineSupervisor?.flow ?: flowOf(null)
    }.distinctUntilChanged().map { profile ->
        if (profile == null) return@map DefaultMode.instance
        if (profile.isDefault()) return@map profile.toDefaultModeOrReal()
        profilesState.value.find {  x-> x.speakerProfileId == profile.profileId }
            ?.toEqProfile()?.toDefaultModeOrReal() ?: HideMode
    }.stateIn(repositoryScope, SharingStarted.WhileSubscribed(5000), null)

    private val stateMutex = Mutex()

    /**
     * Because StateUpdated is a data class, publishing an equal state again does not re-emit from
     * this StateFlow.
     */
    val profileEvents = MutableStateFlow<ProfileEvent?>(null)

    /**
     * Read and written only while stateMutex is held.
     */
    private var pendingState: EqProfileItem? = null

    /**
     * Gives DefaultMode.instance for no device or a non-speaker. It gives HideMode when firmware
     * is unknown or lacks EQ support, and otherwise Success carrying the model.
     */
    val deviceSettingsState = deviceInfoState.map { device ->
        if (device?.model?.isKefSpeaker != true) return@map DefaultMode.instance

        if (device.firmwareVersion == null) return@map HideMode

        val eqSupport = device.firmwareVersion.isEqSupported()

        if (eqSupport.not())
            return@map HideMode

        EqSettingsState.Success(device.model)
    }.distinctUntilChanged().shareIn(repositoryScope, SharingStarted.WhileSubscribed(5000), 1)

    init {
        repositoryScope.launch {
            // collectLatest cancels handling of a state if a newer one arrives, including while it
            // waits on the mutex.
            merge(selectedProfileState, deviceSettingsState).collectLatest { state ->
                stateMutex.withLock {
                    // A match clears pendingState and skips publishing, so each pending state
                    // suppresses at most one equal incoming state.
                    pendingState?.let { saved ->
                        if (saved.isEqual(state)) {
                            pendingState = null
                            Timber.i("Got expected settings now")
                            return@collectLatest
                        }
                    }
                }
                Timber.d("Publishing settings update $state")
                profileEvents.update {
                    ProfileEvent.StateUpdated(state)
                }
            }
        }
    }

    suspend fun applyProfile(profile: EqProfile){
        val updated = updateProfile(profile)
        if (updated != null)
            publishState(Real(updated))
    }

    /**
     * Default profiles are ignored. Unknown profiles, matched by speakerProfileId against the
     * current list, are only logged.
     */
    suspend fun renameProfile(profile: EqProfile, name: String) {
        if (profile.isDefault()) return
        val x = profilesState.value.find { x -> x.speakerProfileId == profile.profileId }
        if (x == null) {
            Timber.w("Rename of unknown profile $profile")
            return
        }
        val renamed = x.copy(name = name)
        profileStorage.updateAndReload(renamed)
        // The bump makes profilesState reload the list with the new name.
        profilesRevision.update { it + 1 }
        applyDspState(Real(renamed.toEqProfile()))
    }

    suspend fun removeProfile(profile: EqProfile) {
        if (profile.isDefault()) return
        val x = profilesState.value.find { x -> x.speakerProfileId == profile.profileId }
        if (x == null) {
            Timber.w("Trying to remove unknown profile $profile")
            return
        }
        profileStorage.deleteProfile(x)
        profilesRevision.update { it + 1 }
        // After deletion the speaker is returned to its default settings.
        applyDspState(DefaultMode.instance)
    }

    suspend fun duplicateProfile(
        profile: EqProfile,
        name: String?,
    ) {
        // A null name keeps the source profile's name. Passing false to createProfile stores the
        // copy through insertProfile.
        val newName = name ?: profile.profileName
        val duplicate = profile.copy(profileName = newName)
        val saved = createProfile(duplicate, false)

        if (saved != null) {
            applyDspState(Real(saved))
            AppHelpers.logEqProfileCreated(duplicate = true, isExpertMode = saved.isExpertMode)
        }
    }

    /** True when the user keeps the most profiles allowed for the connected speaker's model. */
    suspend fun isProfileLimitReached(): Boolean {
        val userId = userIdState.value ?: return false
        val model = deviceInfoState.value?.model ?: return false
        return profileStorage.isProfileLimitReached(userId, model.modelCode)
    }

    /**
     * duplicate false stores through insertProfile, and true through saveLocal. It returns null,
     * storing nothing, when user, model or firmware is unknown. The revision is bumped even if
     * storage returns null.
     */
    suspend fun createProfile(profile: EqProfile, duplicate: Boolean): EqProfile? {
        val userId = userIdState.value
        val deviceInfo = deviceInfoState.value
        val model = deviceInfo?.model
        val firmwareVersion = deviceInfo?.firmwareVersion

        if (userId == null || model == null || firmwareVersion == null){
            Timber.w("Cannot save created profile not enough data userId $userId model $model firmware $firmwareVersion")
            return null
        }

        val saved = if (!duplicate)
            profileStorage.insertProfile(profile.toEntity(userId, model.modelCode, firmwareVersion.full))
        else
            profileStorage.saveLocal(profile.toEntity(userId, model.modelCode, firmwareVersion.full))

        profilesRevision.update { it + 1 }
        return saved?.toEqProfile()
    }

    /**
     * The state is made pending before the speaker changes, so the echo from the speaker is
     * swallowed. Items that are neither DefaultMode.instance nor Real are only published.
     */
    suspend fun applyDspState(state: EqProfileItem)
    {
        publishState(state)
        if (state == DefaultMode.instance){
            Timber.i("Restore DSP info")
            editHelperState.value?.restoreDspSettings()
        }
        else if (state is Real){
            var profile = state.eqProfile
            if (profile.isDefault()){
                Timber.i("Restore DSP info")
                editHelperState.value?.restoreDspSettings()
            }
            else{
                Timber.i("Apply DSP info from profile '${profile.profileName}'")
                val dspState = dspValuesState.value
                val formatDescriptor = formatDescriptorState.value
                // Each value outside the speaker's range falls back to the descriptor default. For
                // example, with a balance range of 0..10, a default of 5 and a stored balance of
                // 12, the value 5 is sent. A subwoofer preset missing from options is replaced the
                // same way. dspState is used only as a check that it is available.
                val adjusted = if (dspState != null && formatDescriptor != null) {
                    val d = profile.dspInfo
                    profile.copy(
                        dspInfo = d.copy(
                            balance = formatDescriptor.balance.data.let{
                                val v = d.balance
                                if (v in it.min .. it.max) v else formatDescriptor.balance.defaultValue
                            },
                            deskModeSetting = formatDescriptor.deskMode.deskModeRange.data.let{
                                val v = d.deskModeSetting
                                if (v in it.min .. it.max) v else formatDescriptor.deskMode.deskModeRange.defaultValue
                            },
                            wallModeSetting = formatDescriptor.wallMode.wallModeRange.data.let{
                                val v = d.wallModeSetting
                                if (v in it.min .. it.max) v else formatDescriptor.wallMode.wallModeRange.defaultValue
                            },
                            subwooferPreset = formatDescriptor.subwooferPreset.options.let{
                                val v = d.subwooferPreset
                                if (it.contains(v)) v else formatDescriptor.subwooferPreset.defaultValue
                            }
                        )
                    )
                }
                else{
                    Timber.w("Failed to adjust profile values. Send as is. editHelper: $dspState, formatDescriptor: $formatDescriptor")
                    profile
                }

                // With no current manager, nothing is sent to the speaker.
                editHelperState.value?.coroutineSupervisor?.setValue(adjusted)
            }
        }
    }

    /**
     * A later call overwrites an earlier pending state that has not yet been matched.
     */
    suspend fun publishState(state: EqProfileItem){
        stateMutex.withLock {
            pendingState = state
            Timber.i("Save success state")
        }
    }

    /**
     * Merges the given values into the stored entity found by speakerProfileId, saves it, and
     * bumps the revision only after the reload succeeds. It returns null for unknown profiles.
     */
    suspend fun updateProfile(profile: EqProfile) : EqProfile?{
        val x = profilesState.value.find { x -> x.speakerProfileId == profile.profileId }
        if (x == null) {
            Timber.w("Trying to update unknown profile $profile")
            return null
        }
        return profileStorage.updateAndReload(x.withEqProfile(profile)).toEqProfile().also { profilesRevision.update { it + 1 } }
    }

    /**
     * Unlike applyProfile, this also pushes the saved values to the speaker through applyDspState.
     */
    suspend fun updateAndApplyProfile(profile: EqProfile)  {
        val updated = updateProfile(profile)
        if (updated != null)
            applyDspState(Real(updated))
    }
}
