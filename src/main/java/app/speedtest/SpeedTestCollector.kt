/*
 * Bridges a Firestore collection into a producer scope: invoke registers a snapshot listener built
 * from that scope, then suspends until the channel closes.
 */
package app.speedtest

import com.dravovex.connect.settings.performance.network.model.SpeedTestResultRecord
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import com.google.firebase.firestore.CollectionReference as FirestoreCollection

class SpeedTestCollector(
    private val firebase: FirestoreCollection,
    private val userId: String,
    private val speedTestManager: SpeedTestManager
) {

    suspend operator fun invoke(scope: ProducerScope<Pair<String, List<SpeedTestResultRecord>>>) {
        val listener = SpeedTestSnapshotListener(scope, userId, speedTestManager)
        // The returned handle is what the close callback removes.
        val registration = firebase.addSnapshotListener(listener)
        // Keeps the listener registered until the flow is closed.
        scope.awaitClose { registration.remove() }
    }
}
