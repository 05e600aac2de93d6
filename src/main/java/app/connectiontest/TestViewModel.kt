package app.connectiontest

import androidx.lifecycle.viewModelScope
import api.events.GetSpeedTestStatus
import app.api.ApiClient
import app.api.activatePath
import app.auth.SessionManager
import app.data.SpeedTestWithLogs
import app.network.DisconnectedState
import app.network.NetworkSectionFactory
import app.speaker.NetworkInfoEventMapper
import app.network.DownloadSpeed
import app.network.FinishedState
import app.network.HistoryState
import app.network.ReadyState
import app.network.SpeedTestProgressInfo
import app.network.SpeedTestResult
import app.network.TestInitiatedState
import app.network.TestState
import app.network.TestSubjectInfo
import app.network.TestingState
import app.result2.get
import app.speaker5.SpeakerConnection
import app.speedtest.SpeedTestManager
import app.ui4.BaseViewModel
import app.ui4.DeviceStateHolder
import com.dravovex.streamunlimitedapi.model.base.ApiKefSpeedTestStatus
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.double_
import java.time.LocalDateTime
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The connection test screen: a saved test from the history as it was, or a test of the connected
 * speaker, which the speaker runs itself while this follows its progress; a finished test is kept in
 * the signed-in user's history.
 */
class TestViewModel(
    private val speedTest: SpeedTestWithLogs?,
    private val speedTestManager: SpeedTestManager,
    private val deviceState: DeviceStateHolder,
    private val sessionManager: SessionManager,
) : BaseViewModel() {
    /** The state of a test started here; null while none runs or shows its result. */
    private val test = MutableStateFlow<TestState?>(null)
    private var testJob: Job? = null
    /** How many tests this screen has saved, which the analytics event of each one tells. */
    private var startCount = 0

    val state: Flow<TestState> = if (speedTest != null) flowOf(speedTest.toHistoryState()) else
        combine(deviceState.firmwareFlow, test) { connection, running ->
            when {
                connection == null -> DisconnectedState(TestSubjectInfo())
                running != null -> running
                else -> ReadyState(connection.subjectInfo())
            }
        }

    /** Starts a test on the connected speaker and follows it until the speaker reports its end. */
    fun startTest() {
        val connection = deviceState.firmwareFlow.value ?: return
        val api = connection.api ?: return
        testJob?.cancel()
        testJob = viewModelScope.launch {
            val subject = connection.subjectInfo()
            test.value = TestInitiatedState(subject)
            val startTime = LocalDateTime.now()
            api.activatePath(ApiPath.startSpeedTest, null, Unit::class.java)
            val speeds = ArrayList<DownloadSpeed>()
            while (isActive) {
                delay(POLL_INTERVAL_MS)
                val status = GetSpeedTestStatus(api, ApiPath.speedTestStatus).invoke(null).get() ?: continue
                when (status) {
                    ApiKefSpeedTestStatus.inProgress -> {
                        val speed = api.double(ApiPath.currentDownloadSpeed) ?: continue
                        // The speaker holds the last round's speed until the next round ends.
                        if (speed > 0.0 && speed != speeds.lastOrNull()?.value) {
                            speeds.add(DownloadSpeed(LocalDateTime.now(), speed))
                            test.value = TestingState(subject, SpeedTestProgressInfo(speeds.toList(), NO_VALUE, startTime))
                        }
                    }
                    ApiKefSpeedTestStatus.finished -> {
                        val result = SpeedTestResult(
                            api.double(ApiPath.averageDownloadSpeed) ?: NO_VALUE,
                            NO_VALUE,
                            api.double(ApiPath.packetLoss) ?: NO_VALUE,
                            LocalDateTime.now(),
                            speeds.toList(),
                        )
                        save(subject, result)
                        test.value = FinishedState(subject, result)
                        return@launch
                    }
                    // A test the speaker stopped or could not run leaves the screen ready again.
                    else -> if (speeds.isNotEmpty() || status == ApiKefSpeedTestStatus.error) {
                        test.value = null
                        return@launch
                    }
                }
            }
        }
    }

    /** Stops the running test on the speaker; the screen is ready for another. */
    suspend fun exitTest() {
        testJob?.cancel()
        deviceState.firmwareFlow.value?.api?.activatePath(ApiPath.stopSpeedTest, null, Unit::class.java)
        test.value = null
    }

    /** Removes the shown saved test from the history, here and in the account. */
    suspend fun deleteTest() {
        speedTest?.let { speedTestManager.deleteSpeedTestRecord(it) }
    }

    /** Keeps the result in the user's history, here and in the account. */
    private suspend fun save(subject: TestSubjectInfo, result: SpeedTestResult) =
        speedTestManager.saveSpeedTestResult(++startCount, result, subject)

    private suspend fun ApiClient.double(path: ApiPath): Double? = (getValue(path).get() as? double_)?.value

    /** The speaker under test, with the network it is on as the speaker reports it. */
    private suspend fun SpeakerConnection.subjectInfo() =
        TestSubjectInfo(activeConnection = true, speakerModel = device.model.modelCode, speakerName = device.deviceName,
            networkSection = api?.let { NetworkInfoEventMapper(it, ApiPath.networkInfo)(null).get() }?.let { NetworkSectionFactory.createNetworkSection(it) })

    private fun SpeedTestWithLogs.toHistoryState() = HistoryState(
        TestSubjectInfo(speakerModel = speedTest.speakerModel, speakerName = speedTest.speakerName),
        SpeedTestResult(
            speedTest.downloadSpeed, speedTest.ping, speedTest.packetLoss, speedTest.date.toLocalDateTime(),
            logs.map { DownloadSpeed(it.date.toLocalDateTime(), it.downloadSpeed) },
        ),
    )

    private companion object {
        const val POLL_INTERVAL_MS = 250L
        /** What the screen shows as no value. */
        const val NO_VALUE = -1.0
    }
}
