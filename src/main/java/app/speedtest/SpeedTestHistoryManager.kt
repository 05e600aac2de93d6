package app.speedtest

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.auth.SessionManager
import app.data.SpeedTestDao
import app.data.SpeedTestWithLogs
import app.data.SpeedTestWithLogsCallable
import app.dratero.DateHeaderItem
import app.dratero.ListItem
import app.dratero.SpeedTestItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * The signed-in user's speed test history, kept in the app's Room database: the network and
 * streaming screen asks whether there is any, the history screen lists it and clears it.
 */
class SpeedTestManager(
    sessionManager: SessionManager,
    val speedTestRepository: SpeedTestDao,
) {
    /** The kefId the history is stored under; null while nobody is signed in. */
    private val userIdFlow: Flow<String?> = sessionManager.currentUserFlow.map { it?.kefId }

    /** The stored tests of the signed-in user, again after each change of either table. */
    fun historyFlow(): Flow<List<SpeedTestWithLogs>> =
        userIdFlow.flatMapLatest { userId ->
            if (userId == null) return@flatMapLatest flowOf(emptyList())
            val statement = RoomSQLiteQuery.acquire("SELECT * FROM speed_tests WHERE user_id = ?", 1)
            statement.bindString(1, userId)
            // Both tables are listed because the result holds tests together with their logs.
            CoroutinesRoom.createFlow(speedTestRepository.`__db`, true, arrayOf("speed_logs", "speed_tests"),
                SpeedTestWithLogsCallable(speedTestRepository, statement, 0))
        }

    /** The history as the list shows it: newest first, each day under a header of its date. */
    val speedTestsFlow: Flow<List<ListItem>> = historyFlow().map { tests ->
        tests.sortedByDescending { it.speedTest.date }
            .groupBy { it.speedTest.date.toLocalDate() }
            .flatMap { (date, ofDay) -> listOf(DateHeaderItem(date)) + ofDay.map { SpeedTestItem(it) } }
    }

    /** Removes every stored test of the signed-in user, with their logs. */
    suspend fun clearHistory() {
        val userId = userIdFlow.first() ?: return
        speedTestRepository.clearSpeedTests(userId)
    }
}
