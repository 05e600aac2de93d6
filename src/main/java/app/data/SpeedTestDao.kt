/*
 * Reads and writes speed tests and their logs through Room. Every single-table write goes through
 * write, which wraps its adapter call in a transaction. The two sync methods run the base class's
 * logic inside one withTransaction, so all its steps commit or roll back together. getSpeedTests
 * hands its query to a callable inside a transaction. fillLogs loads the logs of many tests with a
 * single IN query.
 */
package app.data

import androidx.collection.ArrayMap
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.createCancellationSignal
import androidx.room.util.query
import androidx.room.util.appendPlaceholders
import androidx.room.util.newStringBuilder
import androidx.room.withTransaction
import java.util.concurrent.Callable

/**
 * Room access to the speed_tests and speed_logs tables, in the form Room generates for
 * [SpeedTestSync]. A test's logs are joined to it by its remote id.
 */
class SpeedTestDao(@JvmField val __db: RoomDatabase) : SpeedTestSync() {
    @JvmField
    val converters = EqConverters()

    private val testInsertionAdapter = SpeedTestInsertionAdapter(this, __db, 0)

    private val logInsertionAdapter = SpeedTestInsertionAdapter(this, __db, 1)

    private val testDeletionAdapter = SpeedTestDeleteUpdateAdapter(this, __db, 0)

    private val testUpdateAdapter = SpeedTestDeleteUpdateAdapter(this, __db, 1)

    /** The database the observing queries run on. */
    val db: RoomDatabase get() = __db

    /**
     * Whatever the base class does to sync is wrapped in one Room transaction, so a failure
     * partway leaves no partial sync.
     */
    override suspend fun syncSpeedTests(speedTestWithLogs: SpeedTestWithLogs) =
        __db.withTransaction { super.syncSpeedTests(speedTestWithLogs) }

    override suspend fun syncSpeedTest(speedTestWithLogs: SpeedTestWithLogs) =
        __db.withTransaction { super.syncSpeedTest(speedTestWithLogs) }

    override suspend fun insertLog(speedTestLogEntity: SpeedLogEntity): Long =
        write { logInsertionAdapter.insertAndReturnId(speedTestLogEntity) }

    override suspend fun insertSpeedTest(speedTestEntity: SpeedTestEntity) =
        write { testInsertionAdapter.insert(speedTestEntity) }

    /**
     * Inserts every given test in one transaction; an empty call inserts nothing.
     */
    override suspend fun insertSpeedTests(vararg speedTestEntity: SpeedTestEntity) =
        write { testInsertionAdapter.insert(speedTestEntity.toList<Any>()) }

    override suspend fun getSpeedTests(userId: String): List<SpeedTestWithLogs> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM speed_tests WHERE user_id = ?", 1)
        statement.bindString(1, userId)
        // true runs the callable inside a transaction, so any further queries it makes see the
        // same database state as this one.
        return CoroutinesRoom.execute(__db, true, createCancellationSignal(), SpeedTestWithLogsCallable(this, statement, 1))
    }

    /**
     * Only speed_tests rows are deleted here.
     */
    override suspend fun clearSpeedTests(userId: String) = write {
        // use closes the compiled statement even when binding or executing throws.
        __db.compileStatement("DELETE FROM speed_tests WHERE user_id = ?").use { statement ->
            statement.bindString(1, userId)
            statement.executeUpdateDelete()
        }
        // Returns Unit, so the row count from executeUpdateDelete is dropped and the lambda
        // matches the Unit signature.
        Unit
    }

    override suspend fun delete(vararg speedTest: SpeedTestEntity) {
        write { testDeletionAdapter.handleMultiple(speedTest) }
    }

    override suspend fun update(speedTest: SpeedTestEntity) {
        write { testUpdateAdapter.handle(speedTest) }
    }

    private suspend fun <R> write(body: () -> R): R =
        CoroutinesRoom.execute(__db, true, Callable {
            __db.beginTransaction()
            try {
                // Success is marked only after body returns, so an exception skips it and
                // endTransaction rolls back everything body did.
                body().also { __db.setTransactionSuccessful() }
            } finally {
                __db.endTransaction()
            }
        })

    /**
     * Fills each list in [logsByRemoteId] with the logs of the test of that remote id, in one
     * query for all of them.
     */
    fun fillLogs(logsByRemoteId: ArrayMap<String, ArrayList<SpeedLogEntity>>) {
        // With no keys there would be no placeholders, and IN () is not valid SQL, so return
        // before building it.
        if (logsByRemoteId.isEmpty()) {
            return
        }
        val sql = newStringBuilder()
        sql.append("SELECT `id`,`test_remote_id`,`log_datetime`,`log_speed` FROM `speed_logs` WHERE `test_remote_id` IN (")
        // One placeholder per key: three keys give IN (?,?,?).
        appendPlaceholders(sql, logsByRemoteId.size)
        sql.append(")")
        val statement = RoomSQLiteQuery.acquire(sql.toString(), logsByRemoteId.size)
        // Placeholders are 1-based and filled in the map's key order.
        logsByRemoteId.keys.forEachIndexed { index, remoteId -> statement.bindString(index + 1, remoteId) }
        val cursor = query(__db, statement, false, null)
        try {
            val idxRemoteId = getColumnIndex(cursor, "test_remote_id")
            // Without this column no row can be matched, so the lists are left as they are;
            // finally still closes the cursor and releases the query.
            if (idxRemoteId == -1) {
                return
            }
            while (cursor.moveToNext()) {
                // A row whose remote id has no list in the map is skipped.
                val logs = logsByRemoteId[cursor.getString(idxRemoteId)] ?: continue
                // A date the converter turns into null aborts the whole fill with an exception,
                // after which finally still cleans up.
                val date = converters.parseDateTime(if (cursor.isNull(2)) null else cursor.getString(2))
                    ?: throw IllegalStateException("Expected NON-NULL 'java.time.ZonedDateTime', but it was NULL.")
                // Column positions 0 to 3 follow the order of the SELECT list.
                logs.add(SpeedLogEntity(cursor.getLong(0), cursor.getString(1), date, cursor.getDouble(3)))
            }
        } finally {
            cursor.close()
            // release returns the query to Room's shared pool, so it must not be used afterwards.
            statement.release()
        }
    }

}
