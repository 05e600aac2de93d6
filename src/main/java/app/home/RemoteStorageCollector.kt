package app.home

import app.auth.IndexedCollector
import app.favorites.RetryFlow
import app.flow.PollingFlow

class RemoteStorageCollector(private val owner: HomeConfigRepository) {
    suspend operator fun invoke() {
        // Collection suspends until the wrapped flow completes; every remote state value goes to
        // HomeConfigurationCollector.
        RetryFlow(
            IndexedCollector(
                PollingFlow(
                    owner.remoteStorage.remoteState, 9
                )
            ), 4
        )
            .collect(HomeConfigurationCollector(owner))

    }
}
