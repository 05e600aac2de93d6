/*
 * Runs a speed-test query and returns each test row together with its log entries, all within one
 * database transaction. A first pass over the cursor collects the remote ids as keys of a map, and
 * speedTestDao.fillLogs receives that map. A second pass builds the entities and attaches to each
 * the list stored under its remote id. The transaction is committed only if every row parses; any
 * exception lets endTransaction roll it back. The flags value decides whether the query is
 * released as soon as it has run or only on finalize.
 */
package app.data

import android.database.Cursor
import androidx.collection.ArrayMap
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import app.network.SpeakerMode
import java.util.concurrent.Callable

class SpeedTestWithLogsCallable(
    private val speedTestDao: SpeedTestDao,
    private val sqliteQuery: RoomSQLiteQuery,
    // 0: the query is released on finalize, otherwise right after it has run
    private val flags: Int
) : Callable<ArrayList<SpeedTestWithLogs>> {
    /**
     * Throws if a required column is missing, if a date is null or cannot be parsed, or if a
     * connection name is not a SpeakerMode constant; in each case setTransactionSuccessful is
     * skipped.
     */
    @Throws(Throwable::class)
    private fun queryWithLogs(): ArrayList<SpeedTestWithLogs> {
        var idxId: Int
        var idxRemoteId: Int
        var idxUserId: Int
        var idxSpeakerModel: Int
        var idxDate: Int
        var idxDownloadSpeed: Int
        var idxPing: Int
        var idxPacketLoss: Int
        var idxSpeakerName: Int
        var idxNetwork: Int
        var idxNetworkConnection: Int
        var logsCollection: MutableList<SpeedTestWithLogs>? = null
        val database: RoomDatabase = speedTestDao.`__db`
        database.beginTransaction()
        try {
            // Passing true lets Room copy the cursor into memory; the cursor is walked twice
            // below, first for the keys and then for the rows.
            val cursor: Cursor = query(database, sqliteQuery, true, null)
            try {
                idxId = getColumnIndexOrThrow(cursor, "id")
                idxRemoteId = getColumnIndexOrThrow(cursor, "remote_id")
                idxUserId = getColumnIndexOrThrow(cursor, "user_id")
                idxSpeakerModel = getColumnIndexOrThrow(cursor, "speaker_model")
                idxDate = getColumnIndexOrThrow(cursor, "test_date")
                idxDownloadSpeed = getColumnIndexOrThrow(cursor, "test_speed")
                idxPing = getColumnIndexOrThrow(cursor, "test_ping")
                idxPacketLoss = getColumnIndexOrThrow(cursor, "test_packets_loss")
                idxSpeakerName = getColumnIndexOrThrow(cursor, "speaker_name")
                idxNetwork = getColumnIndexOrThrow(cursor, "network_name")
                idxNetworkConnection = getColumnIndexOrThrow(cursor, "connection_type")
                logsCollection = ArrayList<SpeedTestWithLogs>(cursor.count)
                // Keyed by remote id; tests that share a remote id share a single key, and so a
                // single log list.
                val remoteIds = ArrayMap<String, ArrayList<SpeedLogEntity>>(0)
                while (cursor.moveToNext()) {
                    // For a duplicate remote id, the later put replaces the earlier empty list;
                    // because every test with that id looks up the same key later, they all end up
                    // with the same list.
                    remoteIds[cursor.getString(idxRemoteId)] = ArrayList<SpeedLogEntity>()
                }
                // Moves back to before the first row so the second moveToNext loop starts again at
                // row 0.
                cursor.moveToPosition(-1)
                // The map now has a key for each remote id in the cursor; the second pass reads
                // each row's list back from it by that same key.
                this.speedTestDao.fillLogs(remoteIds)
                var resultStr: String?
                while (cursor.moveToNext()) {
                    val testId: Long = cursor.getLong(idxId)
                    val remoteId = cursor.getString(idxRemoteId)
                    val userId = cursor.getString(idxUserId)
                    val speakerModel = cursor.getString(idxSpeakerModel)
                    // A NULL column is passed to the converter as null, and a null result then
                    // throws, because a test must have a date.
                    resultStr = if (cursor.isNull(idxDate)) {
                        null
                    } else {
                        cursor.getString(idxDate)
                    }
                    val date = speedTestDao.converters.parseDateTime(resultStr)
                        ?: throw IllegalStateException("Expected NON-NULL 'java.time.ZonedDateTime', but it was NULL.")
                    val downloadSpeed: Double = cursor.getDouble(idxDownloadSpeed)
                    val ping: Double = cursor.getDouble(idxPing)
                    val packetLoss: Double = cursor.getDouble(idxPacketLoss)
                    val speakerName = cursor.getString(idxSpeakerName)
                    val network = cursor.getString(idxNetwork)
                    val rawMode: String = cursor.getString(idxNetworkConnection)
                    // Throws IllegalArgumentException when the stored name matches no SpeakerMode
                    // constant.
                    val networkConnection: SpeakerMode = SpeakerMode.valueOf(rawMode)
                    // The !! lookup relies on the map still holding, after fillLogs, the key that
                    // the first pass added for this row's remote id.
                    logsCollection.add(
                        SpeedTestWithLogs(
                            SpeedTestEntity(
                                testId,
                                remoteId,
                                userId,
                                speakerModel,
                                date,
                                downloadSpeed,
                                ping,
                                packetLoss,
                                speakerName,
                                network,
                                networkConnection
                            ), remoteIds[cursor.getString(idxRemoteId)]!!
                        )
                    )
                }
                // Reached only after every row has been built, so a failure on any row leaves the
                // transaction unmarked and it is rolled back.
                this.speedTestDao.`__db`.setTransactionSuccessful()
                return logsCollection
            } finally {
                cursor.close()
                // Closing the cursor and, when flags is nonzero, releasing the query happen
                // whether the rows parsed or an exception was thrown.
                if (flags != 0) sqliteQuery.release()
            }
        } finally {
            // Ends the transaction in every case, committing only if it was marked successful
            // above.
            this.speedTestDao.`__db`.endTransaction()
        }
    }

    @Throws(Exception::class)
    override fun call(): ArrayList<SpeedTestWithLogs> {
        // Delegates directly, so an executor running this Callable receives either the full list
        // or the exception thrown while building it.
        return this.queryWithLogs()
    }

    /**
     * Runs only when the garbage collector finalizes this object, at a time it does not specify;
     * this is the only release for flags 0.
     */
    protected fun finalize() {
        if (flags == 0) {
            sqliteQuery.release()
        }
    }
}
