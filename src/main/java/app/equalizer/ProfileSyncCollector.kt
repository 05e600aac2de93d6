/*
 * Reconciles the stored profile rows for one user key with the latest list of persistent profiles,
 * then bumps the repository's revision counter. For each stored row, its speaker profile id is
 * looked up in the incoming list: unmatched rows are deleted, matched ones are rebuilt from the
 * incoming profile. Incoming profiles that matched no row are inserted.
 */
package app.equalizer

import app.data.EqProfileEntity
import com.dravovex.connect.equalizer.model.EqPersistentProfile
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class ProfileSyncCollector(private val repository: EqProfileRepository2) : FlowCollector<Pair<String, List<EqPersistentProfile>>> {

    override suspend fun emit(value: Pair<String, List<EqPersistentProfile>>) {
        val deviceId = value.first
        val localProfiles = value.second

        val dataConnectProfiles = repository.dao.getProfilesForUser(deviceId)

        val toUpdate = mutableListOf<EqProfileEntity>()
        val toDelete = mutableListOf<EqProfileEntity>()
        val matchedProfileIds = mutableListOf<String>()

        dataConnectProfiles.forEach { remoteProfile ->
            matchedProfileIds.add(remoteProfile.speakerProfileId)
            val local = localProfiles.find { it.id == remoteProfile.speakerProfileId }
            if (local == null) {
                toDelete.add(remoteProfile)
            } else {
                // Passing the stored row id makes the update target the existing row rather than a
                // new one.
                toUpdate.add(repository.toEntity(local, remoteProfile.id, deviceId))
            }
        }

        // Id 0 is passed for profiles that had no stored row.
        val newlyCreated = localProfiles.filter { it.id !in matchedProfileIds }
            .map { repository.toEntity(it, 0, deviceId) }

        // Stored entries without a local profile are removed, new local profiles are inserted one by one,
        // matched ones are updated one by one.
        toDelete.forEach { repository.dao.deleteProfile(it) }
        newlyCreated.forEach { repository.dao.insertProfile(it) }
        toUpdate.forEach { repository.dao.updateProfile(it) }
        // Incremented only after all writes, so anything observing revision sees the finished
        // sync.
        repository.revision.update { it + 1 }
    }
}
