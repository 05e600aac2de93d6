/*
 * Builds the inner flow for each step of a speed-test manager's chains. The incoming value can
 * become a remote test listener for a user, a stored-test query, a description of the connected
 * speaker, a progress flow, or download speeds paired with a running flag. Each branch casts the
 * untyped value to the type its case expects and passes the whole resulting flow to emitAll. The
 * collector therefore stays on that flow until the upstream emits again.
 */
package app.speedtest

import androidx.room.RoomSQLiteQuery
import api.events.SpeakerEvent
import app.collections.util.AppHelpers
import app.data.SpeedTestDao
import app.data.SpeedTestWithLogsCallable
import app.flow.MappingFlow
import app.network.TestSubjectInfo
import app.settings.AnalyticsSettings
import app.speaker5.DeviceConfig
import app.speaker5.EmptyState
import app.speaker5.GatewayHolder
import app.speaker5.IdleState
import app.speaker5.SpeakerConnection
import app.speaker5.SpeakerState
import app.speakerinfo.SubjectInfoCombiner
import app.stream.EqProfileService
import com.google.firebase.firestore.CollectionReference as FirestoreCollection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onSubscription
import java.util.concurrent.atomic.AtomicBoolean

// Transform used with transformLatest; caseId selects which upstream value is being mapped.
public class SpeedTestFlowLambda(
    private val owner: SpeedTestManager,
    private val caseId: Int
) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    /**
     * Any caseId other than 0 to 3 falls to the running-flag case. A value of the wrong type
     * throws ClassCastException at the cast.
     */
    public override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        when (caseId) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val (userId, auth) = value as Pair<String, FirestoreCollection>
                // The pair arrives as (user id, collection), but SpeedTestCollector takes them in
                // the opposite order.
                collector.emitAll(callbackFlow { SpeedTestCollector(auth, userId, owner)(this) })
            }
            1 -> {
                val userId: String = value as String
                val dao: SpeedTestDao = owner.speedTestRepository
                // Observes the stored speed tests of the given user
                val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(
                    "SELECT * FROM speed_tests WHERE user_id = ?", 1)
                // acquire was given one argument slot, so the single placeholder is bound to the
                // user id.
                _statement.bindString(1, userId)
                // speed_logs is listed alongside speed_tests because the callable reads tests with
                // their logs.
                val result = AppHelpers.queryFlow(dao.db, true, arrayOf("speed_logs", "speed_tests"),
                    SpeedTestWithLogsCallable(dao, _statement, 0)
                )
                collector.emitAll(result)
            }
            2 -> {
                val state: SpeakerState = value as SpeakerState
                val subjectFlow: Flow<Any?>
                if (state is SpeakerConnection) {
                    val settings: AnalyticsSettings? = state.component1()
                        .settings()
                    // Without settings, a single fixed value is built from the device's model
                    // display name and device name.
                    if (settings == null) {
                        val speaker: DeviceConfig = state.component1().device
                        subjectFlow = flowOf(TestSubjectInfo(
                                AppHelpers.modelDisplayName(speaker.model, owner.context), speaker.deviceName))
                    } else {
                        // With settings, model, name and variant are observed together. After each
                        // has emitted once, any change among them produces a new subject info.
                        subjectFlow = combine(settings.model.asFlow(), settings.name.asFlow(),
                            settings.variant.asFlow(), SubjectInfoCombiner(owner, null, 4))
                    }
                } else if (state is GatewayHolder) {
                    val config: DeviceConfig = state.config
                    subjectFlow = flowOf(TestSubjectInfo(AppHelpers.modelDisplayName(config.model, owner.context), config.deviceName))
                } else {
                    // Only EmptyState and IdleState reach the default; any other state type throws
                    // NoWhenBranchMatchedException.
                    if (state != EmptyState && state != IdleState) {
                        throw NoWhenBranchMatchedException()
                    }
                    // Those states yield a TestSubjectInfo built with no arguments.
                    subjectFlow = flowOf(TestSubjectInfo())
                }
                collector.emitAll(subjectFlow)
            }
            3 -> {
                val event: SpeakerEvent? = value as SpeakerEvent?
                val progressFlow: Flow<Any?>
                if (event != null) {
                    val profile: EqProfileService? = event.profile
                    if (profile != null) {
                        // A present profile clears the in-progress flag and takes progress from
                        // its stream. Without one, the flag is set and the manager's running-state
                        // flow is followed.
                        owner.speedTestInProgress.set(false)
                        progressFlow = MappingFlow(profile.stream(), 12)
                    } else {
                        owner.speedTestInProgress.set(true)
                        progressFlow = owner.speedTestRunningState
                    }
                } else {
                    // With no event, a single false is emitted and the in-progress flag is left as
                    // it was.
                    progressFlow = flowOf(false)
                }
                collector.emitAll(progressFlow)
            }
            else -> {
                val running: Boolean = value as Boolean
                val resultFlow: Flow<Any?>
                if (!running) {
                    // When not running, one pair of false and null is emitted, and no download
                    // speeds are read.
                    resultFlow = flowOf(running to null)
                } else {
                    // Pairs the running flag with every download speed update
                    val isInSpeedTest: AtomicBoolean = AtomicBoolean(false)
                    // A fresh AtomicBoolean per run starts false and is shared with the
                    // subscription callback. The running flag passed on here is always true.
                    resultFlow = SpeedTestFlowCollector(
                        MappingFlow(owner.downloadSpeedFlow.onSubscription(
                            AsyncDownloadSpeedFlowLambda(owner, isInSpeedTest, null)), 13), running)
                }
                collector.emitAll(resultFlow)
            }
        }
    }
}
