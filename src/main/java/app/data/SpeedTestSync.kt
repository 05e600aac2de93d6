package app.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
abstract class SpeedTestSync {
    /**
     * The test and its logs commit together. If any insert fails, for example on a duplicate key
     * under the default abort strategy, all of them roll back.
     */
    @Transaction
    open suspend fun syncSpeedTests(speedTestWithLogs: SpeedTestWithLogs) {
        insertSpeedTest(speedTestWithLogs.speedTest)
        for (log in speedTestWithLogs.logs) {
            insertLog(log)
        }
    }

    /**
     * Replaces the test row first, then inserts its logs in the same transaction.
     */
    @Transaction
    open suspend fun syncSpeedTest(speedTestWithLogs: SpeedTestWithLogs) {
        insertSpeedTests(speedTestWithLogs.speedTest)
        for (log in speedTestWithLogs.logs) {
            insertLog(log)
        }
    }

    @Insert
    abstract suspend fun insertLog(speedTestLogEntity: SpeedLogEntity): Long

    @Insert
    abstract suspend fun insertSpeedTest(speedTestEntity: SpeedTestEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertSpeedTests(vararg speedTestEntity: SpeedTestEntity)

    /** The user's tests with their logs, for the history list and the cloud merge. */
    @Transaction
    @Query("SELECT * FROM speed_tests WHERE user_id = :userId")
    abstract suspend fun getSpeedTests(userId: String): List<SpeedTestWithLogs>

    /** Clears the user's test history; the logs stay, keyed by remote ids no test has any more. */
    @Query("DELETE FROM speed_tests WHERE user_id = :userId")
    abstract suspend fun clearSpeedTests(userId: String)

    @Delete
    abstract suspend fun delete(vararg speedTest: SpeedTestEntity)

    @Update
    abstract suspend fun update(speedTest: SpeedTestEntity)
}
