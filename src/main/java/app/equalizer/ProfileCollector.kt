/*
 * For each profile and speaker pair, finds the stored profile with the same speaker profile id for
 * the encoded device and model. It merges in the new profile and the speaker's full firmware
 * version, then sends the result to the remote update.
 */
package app.equalizer

import app.speaker5.SpeakerDevice
import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile
import kotlinx.coroutines.flow.FlowCollector

class ProfileCollector(
    @JvmField
    val cachedState: EqProfileRepository,
) : FlowCollector<Pair<EqProfile, SpeakerDevice>?> {
    override suspend fun emit(value: Pair<EqProfile, SpeakerDevice>?) {
        val repository = cachedState.configRepository.idEncoder()
        // Returns without any change when no id encoder is available or the flow emitted null.
        if (repository == null || value == null) return
        val eqProfile = value.component1()
        val speaker = value.component2()
        val mediaId = repository.encode(speaker.macAddress)
        val profileId = eqProfile.profileId
        val modelCode = speaker.model.modelCode
        val storedProfiles = cachedState.mapper.getProfiles(mediaId, modelCode)
        val updatedProfile =
            storedProfiles.firstOrNull { it.speakerProfileId == profileId } ?: return
        val nextProfile = updatedProfile.withProfile(eqProfile)
            .copy(firmwareVersion = speaker.firmwareVersion.full)
        cachedState.updateRemote(nextProfile)
        return Unit
    }
}
