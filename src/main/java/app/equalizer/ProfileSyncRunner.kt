/*
 * Keeps stored profiles in step with the current user and the latest remote profiles by handing
 * each combined pair to the sync collector.
 */
package app.equalizer

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

class ProfileSyncRunner(private val repository: EqProfileRepository2) {

    suspend fun run() {
        combine(
            repository.store.currentUserFlow,
            repository.remoteProfiles,
            ::Pair
        ).map { (identity, profiles) ->
            (identity?.uid ?: "") to profiles
        }.collect(
            ProfileSyncCollector(repository)
        )
    }
}
