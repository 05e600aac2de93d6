package app.kef.algorithm

import java.util.concurrent.TimeUnit
import javax.net.SocketFactory
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Reads the state of a speaker's software-update server.
 */
object BaseInput {
    /**
     * The update server serves its page only while an update runs, so a successful answer from
     * [url] means the speaker is updating. Network failures throw to the caller.
     */
    fun checkUpdateState(readTimeoutMillis: Long, url: String, factory: SocketFactory?): Boolean {
        val builder = OkHttpClient.Builder().readTimeout(readTimeoutMillis, TimeUnit.MILLISECONDS)
        if (factory != null) builder.socketFactory(factory)
        return builder.build().newCall(Request.Builder().url(url).build()).execute().use { it.isSuccessful }
    }
}
