package mapping

import app.data.SpeedLogEntity
import app.data.SpeedTestEntity
import app.data.SpeedTestWithLogs
import com.dravovex.connect.settings.performance.network.model.SpeedTestResultRecord

/**
 * The account's record of a test as the app's database keeps it for [userId]: the record's id is
 * the test's remote id, which its logs point at; [localId] is the row it replaces, or null (0)
 * for a new row.
 */
fun SpeedTestResultRecord.toSpeedTestEntity(localId: Long?, userId: String) = SpeedTestWithLogs(
    SpeedTestEntity(localId ?: 0, id, userId, speakerModel, date, downloadSpeed, ping, packetLoss, speakerName, network, networkConnection),
    ArrayList(speedLogs.map { SpeedLogEntity(0, id, it.date, it.value) }),
)
