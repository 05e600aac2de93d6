/*
 * Reconciles the speed tests stored for one user with remote records that arrive as a (userId,
 * records) pair. Each stored entry is matched by remote id. Unmatched entries are deleted. Matched
 * ones are rebuilt from the record and keep their local id. Records with no stored match are
 * synced as new entities with a null local id.
 */
package app.speedtest

import com.dravovex.connect.settings.performance.network.model.SpeedTestResultRecord
import app.data.SpeedTestWithLogs
import kotlinx.coroutines.flow.FlowCollector
import mapping.toSpeedTestEntity

class SpeedTestMerger(private val speedTestManager: SpeedTestManager) :
    FlowCollector<Pair<String, List<SpeedTestResultRecord>>> {

    override suspend fun emit(value: Pair<String, List<SpeedTestResultRecord>>) {
        val userId = value.first
        val records = value.second
        val results = speedTestManager.speedTestRepository.getSpeedTests(userId)
        val newEntities = mutableListOf<SpeedTestWithLogs>()
        val toDelete = mutableListOf<SpeedTestWithLogs>()
        val existingIds = mutableListOf<String>()
        for (entry in results) {
            existingIds.add(entry.speedTest.remoteId)
            // A linear search runs for each entry, so the cost grows with the stored count times
            // the record count.
            val record = records.firstOrNull { it.id == entry.speedTest.remoteId }
            if (record == null) {
                toDelete.add(entry)
            } else {
                val entity = record.toSpeedTestEntity(entry.speedTest.id, userId)
                newEntities.add(entity)
            }
        }
        val unsynced = records.filter { it.id !in existingIds }.map {
            it.toSpeedTestEntity(null, userId)
        }
        speedTestManager.speedTestRepository.delete(*toDelete.map { it.speedTest }.toTypedArray())
        for (entity in unsynced) {
            speedTestManager.speedTestRepository.syncSpeedTests(entity)
        }
        for (entity in newEntities) {
            speedTestManager.speedTestRepository.update(entity.speedTest)
        }
    }
}
