/*
 * Runs speed tests on the speaker of the active session and stores their results for the signed-in
 * account. Each speaker-side flow is derived from the active session's speaker context, so it
 * switches when the session changes and falls back to null, false or no values when there is no
 * speaker context. Progress is built up from partial download speeds only while the speaker
 * reports a test as active. A saved result is written first to the local database under the user's
 * kefId and then to the remote collection, and the history list is a Room query on that kefId,
 * regrouped by day.
 */
package app.speedtest

import android.content.Context
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.auth.SessionManager
import app.auth.activeSessionStateFlow
import app.data.SpeedTestDao
import app.data.SpeedTestSync
import app.data.SpeedTestWithLogs
import app.data.SpeedTestWithLogsCallable
import app.dratero.DateHeaderItem
import app.dratero.ListItem
import app.dratero.SpeedTestItem
import app.firebase.FirebaseServices
import app.logging.AppLogger
import app.network.SpeakerMode
import app.network.SpeedTestProgress
import app.network.SpeedTestResult
import app.network.TestSubjectInfo
import app.network.WiredConnection
import app.speaker5.AsApi
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.firestore.SetOptions
import com.dravovex.connect.remotestorage.AccountRemoteStorage
import com.dravovex.connect.settings.performance.network.model.LogDownloadSpeed
import com.dravovex.connect.settings.performance.network.model.SpeedTestResultRecord
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import java.time.ZoneId
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.SharingStarted.Companion.Eagerly
import kotlinx.coroutines.flow.SharingStarted.Companion.WhileSubscribed
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import mapping.toSpeedTestEntity

/**
 * The signed-in user's speed tests: the connected speaker runs them, each result is kept in the
 * app's Room database and in the account's cloud storage, and the account's tests come back into
 * the database, so the history is the same on every phone.
 */
class SpeedTestManager(
    val context: Context,
    private val sessionManager: SessionManager,
    private val remoteStorage: AccountRemoteStorage,
    val objectMapper: ObjectMapper,
    val speedTestRepository: SpeedTestSync,
    private val coroutineScope: CoroutineScope,
) {

    /**
     * Remote collection reference, shared with a replay of one and stopped five seconds after the
     * last subscriber leaves. Callers take first() and use null-safe calls, so a null reference
     * makes every remote write or delete a no-op.
     */
    internal val speedTestsFlow =
        AccountRemoteStorage.rootRef(SPEED_TESTS)
            .shareIn(coroutineScope, WhileSubscribed(5_000), 1)

    /**
     * Signed-out states are dropped, so first() suspends until a user is present; the user's kefId
     * itself can still be null, which callers check.
     */
    private val kefIdFlow =
        sessionManager.currentUserFlow
            .filterNotNull()
            .map { user -> user.kefId }

    /**
     * Emits null when the session is not an AsApi or has no speaker context; flatMapLatest drops
     * the previous session's API flow on every session change.
     */
    val speakerSpeedTestsFlow =
        sessionManager.activeSessionStateFlow
            .flatMapLatest { session -> (session as? AsApi)?.speakerContext?.speedTestApiFlow ?: flowOf(null) }
            .shareIn(coroutineScope, WhileSubscribed(5_000), 1)

    /**
     * The commands below call first() on this flow; that starts the upstream if nobody is
     * collecting and yields the current speaker context, or null.
     */
    private val speakerStateFlow =
        sessionManager.activeSessionStateFlow
            .map { session -> (session as? AsApi)?.speakerContext }
            .shareIn(coroutineScope, WhileSubscribed(500), 1)

    /**
     * Written only by startSpeedTest and stopSpeedTest, independently of what the speaker reports
     * as active.
     */
    val speedTestRunningState = MutableStateFlow(false)
    /**
     * Mirrors speedTestActiveFlow through the watcher launched in init.
     */
    private val speedTestInProgress = AtomicBoolean(false)

    /**
     * Produces no values while there is no speaker context.
     */
    private val partialDownloadFlow =
        speakerStateFlow.flatMapLatest { speakerContext ->
            speakerContext?.partialDownloadResultFlow ?: emptyFlow()
        }

    /**
     * Reads as false whenever the session has no speaker context.
     */
    val speedTestActiveFlow =
        speakerStateFlow.flatMapLatest { speakerContext ->
            speakerContext?.speedTestActiveFlow ?: flowOf(false)
        }

    /**
     * Keeps only the speed value of each partial result; the latest speaker's stream is followed
     * through partialDownloadFlow.
     */
    private val downloadSpeedFlow =
        partialDownloadFlow.flatMapLatest { partialResult -> flowOf(partialResult.result) }

    // accumulates the partial download speeds of the running test
    val speedTestProgressState =
        speedTestActiveFlow
            .distinctUntilChanged()
            .flatMapLatest { isActive ->
                if (!isActive) {
                    // Emitting nothing here leaves the state holding the last accumulated progress
                    // after a test ends, instead of resetting it.
                    emptyFlow()
                } else {
                    // scan first emits the empty, inactive seed, then one list per speed; for
                    // example speeds 10 then 12 yield [10] and [10, 12]. Each new active period
                    // starts again from an empty list.
                    downloadSpeedFlow
                        .scan(SpeedTestProgress(false, emptyList())) { progress, speed ->
                            SpeedTestProgress(true, progress.downloadSpeeds + speed)
                        }
                }
            }
            .stateIn(coroutineScope, Eagerly, SpeedTestProgress(false, emptyList()))

    /** The kefId the tests are stored under; null while nobody is signed in. */
    internal val userIdFlow: Flow<String?> = sessionManager.currentUserFlow.map { it?.kefId }

    /** The stored tests of the signed-in user, again after each change of either table. */
    fun historyFlow(): Flow<List<SpeedTestWithLogs>> =
        userIdFlow.flatMapLatest { userId ->
            if (userId == null) return@flatMapLatest flowOf(emptyList())
            // The second argument is the number of bind arguments, and it matches the single
            // placeholder.
            val statement = RoomSQLiteQuery.acquire("SELECT * FROM speed_tests WHERE user_id = ?", 1)
            statement.bindString(1, userId)
            // Works only when the repository is a SpeedTestDao; any other SpeedTestSync throws
            // ClassCastException here.
            val dao = speedTestRepository as SpeedTestDao
            // Watching both tables re-runs the query when logs change as well as tests, and the
            // query runs inside a transaction.
            CoroutinesRoom.createFlow(dao.`__db`, true, arrayOf("speed_logs", "speed_tests"),
                SpeedTestWithLogsCallable(dao, statement, 0))
        }

    /** The history as the list shows it: newest first, each day under a header of its date. */
    val historyItemsFlow: Flow<List<ListItem>> = historyFlow().map { tests ->
        tests.sortedByDescending { it.speedTest.date }
            .groupBy { it.speedTest.date.toLocalDate() }
            .flatMap { (date, ofDay) -> listOf(DateHeaderItem(date)) + ofDay.map { SpeedTestItem(it) } }
    }

    /**
     * Both collectors run in coroutineScope, so they stop only when that scope is cancelled.
     */
    init {
        coroutineScope.launchSpeedTestWatcher()
        // The account's tests are merged into the database while the manager lives.
        coroutineScope.launch(block = SpeedTestCollectLambda(this))
    }

    /**
     * Keeps the atomic flag in line with the speaker's active state for as long as the scope
     * lives.
     */
    private fun CoroutineScope.launchSpeedTestWatcher() =
        launch {
            speedTestActiveFlow.collect { isActive ->
                speedTestInProgress.set(isActive)
            }
        }

    /**
     * Yields null when there is no speaker context or it has no ping API flow.
     */
    suspend fun runPingTest() =
        speakerStateFlow
            .first()
            ?.pingTestApiFlow
            ?.callFirst()

    /**
     * With no speaker context, this returns without touching the running state.
     */
    suspend fun startSpeedTest() {
        val speakerContext = speakerStateFlow.first() ?: return
        speakerContext.startSpeedTest()
        // The running state turns true once the speaker has been asked to start the test.
        speedTestRunningState.update { true }
    }

    /**
     * The running state is cleared even when there is no speaker to stop.
     */
    suspend fun stopSpeedTest() {
        speakerStateFlow
            .first()
            ?.let { speakerContext ->
                speakerContext.callApi(ApiPath.stopSpeedTest)
            }
        speedTestRunningState.update { false }
    }

    suspend fun saveSpeedTestResult(
        startCount: Int,
        result: SpeedTestResult,
        speakerInfo: TestSubjectInfo,
    ) {
        AppLogger.info("Saving speed test results ${result.averageDownloadSpeed}")
        val speed = result.averageDownloadSpeed
        // Results below the threshold, zero and negative speeds included, are dropped before
        // analytics or storage.
        if (speed < MIN_ALLOWED_SPEED) {
            AppLogger.info("Saving speed test results will not be done wrong speed $speed")
            return
        }
        val network = speakerInfo.networkSection
        // A missing network section counts as wireless; only an exact WiredConnection.INSTANCE
        // counts as wired.
        val connectionType = if (network?.networkConnectionType == WiredConnection.INSTANCE) SpeakerMode.WIRED else SpeakerMode.WIRELESS
        // The analytics event is logged before the kefId check, so it is sent even when the result
        // is not saved.
        FirebaseServices.analytics.logEvent("speed_test") {
            param("start_count", startCount.toString())
            param("download_speed", speed.toString())
            param("ping", result.averagePing.toString())
            param("packet_loss", result.packetLoss.toString())

            param("speaker_model", speakerInfo.speakerModel.toString())

            param("network_connection", connectionType.name)
        }
        // Timestamps take the device's current zone, and missing names become empty strings.
        val speedTestRecord = SpeedTestResultRecord(
            date = result.testDateTime.atZone(ZoneId.systemDefault()),
            downloadSpeed = result.averageDownloadSpeed,
            ping = result.averagePing,
            packetLoss = result.packetLoss,
            speakerModel = speakerInfo.speakerModel ?: "",
            speakerName = speakerInfo.speakerName ?: "",
            network = network?.networkName ?: "",
            networkConnection = connectionType,
            speedLogs = result.speedLog.map {
                LogDownloadSpeed(it.dateTime.atZone(ZoneId.systemDefault()), it.value)
            }
        )

        // Suspends until a user is signed in.
        val kefId = kefIdFlow.first()
        if (kefId == null) {
            AppLogger.warn("Cannot save speed test result: No kefId discovered")
            return
        }

        // The local write happens before the remote one, so the result stays in the history even
        // if the remote write does not happen.
        speedTestRepository.syncSpeedTests(speedTestRecord.toSpeedTestEntity(null, kefId))
        // Builds a Map<String, Any> type so Jackson converts the record into a form the document
        // set accepts; merge keeps remote fields that the map lacks.
        val mapType = objectMapper.typeFactory.constructMapType(Map::class.java, String::class.java, Any::class.java)
        speedTestsFlow
            .first()
            ?.document(speedTestRecord.id)
            ?.set(objectMapper.convertValue<Map<String, Any>>(speedTestRecord, mapType), SetOptions.merge())
    }

    suspend fun clearSpeedTestHistory() {
        val kefId = kefIdFlow.first()
        if (kefId == null) {
            AppLogger.warn("Cannot clean history speed test result: No kefId discovered")
            return
        }
        // The remote ids are read before the local rows are cleared, because the clear removes
        // them.
        val speedTestIds = speedTestRepository.getSpeedTests(kefId).map { it.speedTest.remoteId }
        speedTestRepository.clearSpeedTests(kefId)
        try {
            // Splits the ids into groups of ten, keeping a short last group; for example 23 ids
            // give groups of 10, 10 and 3, each used in its own whereIn query and batch.
            speedTestIds.windowed(QUERY_SIZE, QUERY_SIZE, true).forEach { idsToRemove ->
                val batch = FirebaseServices.firestore.batch()
                speedTestsFlow
                    .first()
                    ?.whereIn("id", idsToRemove)
                    ?.get()
                    ?.await()
                    ?.documents
                    ?.forEach { snapshot ->
                        batch.delete(snapshot.reference)
                    }
                batch.commit()
            }
        } catch (e: Exception) {
            // By this point the local history is already cleared, so a remote failure is only
            // logged.
            AppLogger.error(e, "Failed to clear history on firestore")
        }
    }

    /**
     * Deletes the local row first, then the remote document whose id is the row's remoteId.
     */
    suspend fun deleteSpeedTestRecord(speedTest: SpeedTestWithLogs) {
        speedTestRepository.delete(speedTest.speedTest)
        speedTestsFlow
            .first()
            ?.document(speedTest.speedTest.remoteId)
            ?.delete()
    }

    /**
     * Yields null when there is no speaker context or it has no download test API flow.
     */
    suspend fun runDownloadSpeedTest() =
        speakerStateFlow
            .first()
            ?.downloadTestApiFlow
            ?.callFirst()

    /**
     * Yields null when there is no speaker context or it has no upload test API flow.
     */
    suspend fun runUploadSpeedTest() =
        speakerStateFlow
            .first()
            ?.uploadTestApiFlow
            ?.callFirst()
}

/**
 * Root name of the remote collection.
 */
private const val SPEED_TESTS = "SpeedTests"
/**
 * Lower bound for the average download speed that saveSpeedTestResult will store.
 */
private const val MIN_ALLOWED_SPEED = 1e-6f
/**
 * Number of ids per remote query and delete batch in clearSpeedTestHistory.
 */
private const val QUERY_SIZE = 10
