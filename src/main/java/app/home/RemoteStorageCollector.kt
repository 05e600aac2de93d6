package app.home

import app.result2.Ok
import com.dravovex.connect.home.model.HomeConfiguration
import kotlinx.coroutines.flow.mapNotNull

class RemoteStorageCollector(private val owner: HomeConfigRepository) {
    suspend operator fun invoke() {
        // Collection suspends until the wrapped flow completes; every remote state value goes to
        // HomeConfigurationCollector.
        // A missing document or a failed read leaves the local copy as it is.
        owner.remoteStorage.remoteState
            .mapNotNull { (it as? Ok<*>)?.value as? HomeConfiguration }
            .collect(HomeConfigurationCollector(owner))

    }
}
