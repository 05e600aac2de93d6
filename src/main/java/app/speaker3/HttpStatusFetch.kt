package app.speaker3

import ka.b_2
import om.O
import yl.c0_2
import yl.d0_2
import yl.f0_2
import java.util.concurrent.TimeUnit
import javax.net.SocketFactory

class HttpStatusFetch(
    private val url: String,
    private val socketFactory: SocketFactory?
) {
    suspend fun fetch(): Int {
        val request = b_2(f0_2().apply { c("GET", null); e(url) })
        val clientBuilder = c0_2()
        clientBuilder.b(5, TimeUnit.SECONDS)
        socketFactory?.let {
            clientBuilder.d(it)
        }

        val response = d0_2(clientBuilder).a(request).O()
        // The body is closed at once; only the status code is used.
        response.q?.close()

        // A non-successful response throws with its code instead of returning it.
        return if (response.z) {
            response.d
        } else {
            error("Failed to execute fast request. Code: ${response.d}")
        }
    }
}
