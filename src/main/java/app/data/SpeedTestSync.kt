package app.data

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Transaction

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
     * Replaces the test row first, then runs syncSpeedTests, whose transaction joins this one.
     */
    @Transaction
    open suspend fun syncSpeedTest(speedTestWithLogs: SpeedTestWithLogs) {
        insertSpeedTests(speedTestWithLogs.speedTest)
        syncSpeedTests(speedTestWithLogs)
    }

    @Insert
    abstract suspend fun insertLog(speedTestLogEntity: SpeedTestLogEntity): Long

    @Insert
    abstract suspend fun insertSpeedTest(speedTestEntity: SpeedTestEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertSpeedTests(vararg speedTestEntity: SpeedTestEntity)
}
