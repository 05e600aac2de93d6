package app.coro

import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.net.SocketFactory
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * True when a GET of [url] through [factory] gets any HTTP answer within [timeoutMillis]; a
 * refused or timed-out connection gives false.
 */
fun isUrlReachable(timeoutMillis: Long, url: String, factory: SocketFactory?): Boolean {
    val builder = OkHttpClient.Builder()
        .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
        .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
    if (factory != null) builder.socketFactory(factory)
    return try {
        builder.build().newCall(Request.Builder().url(url).build()).execute().use { true }
    } catch (e: IOException) {
        false
    }
}
