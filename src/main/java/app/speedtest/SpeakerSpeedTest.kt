package app.speedtest

import api.events.GetDoubleValue
import api.events.GetSpeedTestStatus
import api.events.SetDoubleValue
import api.events.SetSpeedTestStatus
import app.api.ApiClient
import app.api.activatePath
import app.events.ApiContext
import app.network.DownloadSpeed
import app.result2.get
import app.speaker5.AsApi
import app.stream.EqProfileService
import com.dravovex.streamunlimitedapi.model.base.ApiKefSpeedTestStatus
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/** The speed test of the speaker this connection reached over its API. */
val AsApi.speakerContext: SpeakerSpeedTest?
    get() = speakerConnection.activeScope?.let { SpeakerSpeedTest(it.get(), it.get()) }

/**
 * The connected speaker's speed test. The speaker times the downloads itself; its status and the
 * speed of the round it ended last are followed through its events.
 */
class SpeakerSpeedTest(private val api: ApiClient, context: ApiContext) {

    private val status = ApiPath.speedTestStatus.let {
        EqProfileService(it, SetSpeedTestStatus(api, it)::invoke, GetSpeedTestStatus(api, it)::invoke, 10L, context)
    }

    private val currentSpeed = ApiPath.currentDownloadSpeed.let {
        EqProfileService(it, SetDoubleValue(api, it)::invoke, GetDoubleValue(api, it)::invoke, 10L, context)
    }

    /** The speaker's test status as it changes; null until it is read. */
    val speedTestApiFlow: Flow<ApiKefSpeedTestStatus?> = status.flow

    val speedTestActiveFlow: Flow<Boolean> =
        status.flow.map { it == ApiKefSpeedTestStatus.inProgress }.distinctUntilChanged()

    /** Each round's speed; the speaker reports 0 when a test starts. */
    val partialDownloadResultFlow: Flow<PartialResult> =
        currentSpeed.flow.filterNotNull().filter { it > 0.0 }.map { PartialResult(DownloadSpeed(LocalDateTime.now(), it)) }

    /** The average speed of the speaker's last test. */
    val downloadTestApiFlow: SpeakerValue? = SpeakerValue(ApiPath.averageDownloadSpeed)

    /** This speaker times downloads only: it runs no ping test of its own. */
    val pingTestApiFlow: SpeakerValue? = null

    /** This speaker times downloads only: it runs no upload test. */
    val uploadTestApiFlow: SpeakerValue? = null

    suspend fun startSpeedTest() = callApi(ApiPath.startSpeedTest)

    suspend fun callApi(path: ApiPath) = api.activatePath(path, null, Unit::class.java)

    /** One round of a running test. */
    data class PartialResult(val result: DownloadSpeed)

    /** A number the speaker reports, read once per call. */
    inner class SpeakerValue(private val path: ApiPath) {
        suspend fun callFirst(): Double? = GetDoubleValue(api, path).invoke(null).get()
    }
}
