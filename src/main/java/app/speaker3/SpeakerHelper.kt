/*
 * Checks whether a speaker can be reached by running port checks against its API and
 * software-update hosts on the IO dispatcher. The API probe falls back to a URL request when the
 * port check fails. The update probe needs an open port, then reports the firmware update check's
 * answer. Companion functions fix the timeouts and go through one shared instance, and one of them
 * builds session records from device JSON.
 */
package app.speaker3

import app.coro.isUrlReachable
import app.exception.SafeCoroutineScope
import app.kef.algorithm.BaseInput
import app.session.event.SessionState
import app.session.event.SessionTrackerPrefsStore
import app.session2.SessionRecord
import com.dravovex.streamunlimitedapi.model.base.url.ApiUrl
import com.dravovex.streamunlimitedapi.model.base.url.SpeakerUrl
import com.dravovex.streamunlimitedapi.model.base.url.SwUpdateUrl
import javax.net.SocketFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import timber.log.Timber

/**
 * Reachability probes for a speaker's API and software-update hosts.
 */
class SpeakerHelper {
    /**
     * The API host is tried first, and the software-update host is tried only when that fails,
     * each with probeHost's 1000 ms timeout.
     */
    suspend fun isSpeakerReachable(speakerUrl: SpeakerUrl, socketFactory: SocketFactory?): Boolean {
        val checker = SpeakerHelper()
        val apiReachable = probeHost(checker,
            speakerUrl.apiUrl.host,
            speakerUrl.apiUrl.port,
            socketFactory
        )
        return if (apiReachable) true else probeHost(checker,
            speakerUrl.swUpdateUrl.swUpdateHost,
            speakerUrl.swUpdateUrl.swUpdatePort,
            socketFactory
        )
    }

    suspend fun probeSpeakerHost(apiUrl: ApiUrl, factory: SocketFactory?, networkTimeoutMillis: Long): Boolean {
        val result = withContext(Dispatchers.IO) {
            SafeCoroutineScope.isPortOpen(
                apiUrl.host,
                apiUrl.port,
                networkTimeoutMillis,
                factory
            )
        } as Boolean
        // A failed port check is not final: the API's normalUrl is then requested with the same
        // timeout, so a host that answers there still counts as reachable.
        return if (result) true else withContext(Dispatchers.IO) {
            isUrlReachable(
                networkTimeoutMillis,
                apiUrl.normalUrl,
                factory
            )
        } as Boolean
    }

    suspend fun probeSwUpdateHost(swUpdateUrl: SwUpdateUrl, factory: SocketFactory?, networkTimeoutMillis: Long): Boolean {
        val reachable = withContext(Dispatchers.IO) {
            SafeCoroutineScope.isPortOpen(
                swUpdateUrl.swUpdateHost,
                swUpdateUrl.swUpdatePort,
                networkTimeoutMillis,
                factory
            )
        } as Boolean
        // A closed port ends the probe; otherwise the result is the update check's answer, not
        // plain reachability.
        if (!reachable) return false
        return isFirmwareUpdateAvailable(
            networkTimeoutMillis,
            swUpdateUrl.combined,
            factory
        )
    }

    /**
     * Any Throwable is logged and turned into false, so a failed check looks the same as a false
     * answer.
     */
    suspend fun isFirmwareUpdateAvailable(readTimeoutMillis: Long, url: String, factory: SocketFactory?): Boolean {
        return try {
            withContext(Dispatchers.IO) {
                BaseInput.checkUpdateState(readTimeoutMillis, url, factory)
            } as Boolean
        } catch (error: Throwable) {
            Timber.w(error, "Failed to determine FW update state")
            false
        }
    }

    companion object {
        /**
         * Companion probes use a fixed 2000 ms timeout and the instance held by
         * SpeakerHelperHolder.
         */
        suspend fun probeApiUrl(apiUrl: ApiUrl, factory: SocketFactory?): Boolean {
            return SpeakerHelperHolder.instance.probeSpeakerHost(apiUrl, factory, 2000L)
        }

        suspend fun probeSwUpdateUrl(swUpdateUrl: SwUpdateUrl, factory: SocketFactory?): Boolean {
            return SpeakerHelperHolder.instance.probeSwUpdateHost(swUpdateUrl, factory, 2000L)
        }

        suspend fun probeHost(helper: SpeakerHelper, host: String, port: Int, factory: SocketFactory?): Boolean {
            return withContext(Dispatchers.IO) {
                SafeCoroutineScope.isPortOpen(host, port, 1000L, factory)
            } as Boolean
        }

        /**
         * A missing key makes getString or getInt throw JSONException. A negative state, or one at
         * or beyond the number of SessionState constants, throws an index exception, while state 0
         * maps to the first constant.
         */
        fun parseDeviceState(deviceJson: JSONObject): SessionRecord {
            SessionTrackerPrefsStore.version
            return SessionRecord(
                id = deviceJson.getString("id"),
                state = SessionState.values()[deviceJson.getInt("state")]
            )
        }
    }
}

/** One shared helper for the companion probes. */
private object SpeakerHelperHolder {
    val instance = SpeakerHelper()
}
