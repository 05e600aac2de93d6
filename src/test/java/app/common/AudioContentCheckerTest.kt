/*
 * Tests AudioContentChecker against a JDK HttpServer on the loopback address. Its two paths reply
 * with only a Content-Type header and an empty body. A checker is built from a URL and invoked
 * with the test's coroutine scope, and it gives true only for an audio content type. Failure to
 * connect and an unparseable address both give false.
 */
package app.common

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AudioContentCheckerTest {

    private lateinit var server: HttpServer

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the system default.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/stream") { exchange ->
            exchange.responseHeaders.add("Content-Type", "Audio/MPEG")
            // With HttpServer, a response length of 0 means a chunked body of any length; closing
            // the body ends the exchange.
            exchange.sendResponseHeaders(200, 0)
            exchange.responseBody.close()
        }
        server.createContext("/page") { exchange ->
            exchange.responseHeaders.add("Content-Type", "text/html")
            exchange.sendResponseHeaders(200, 0)
            exchange.responseBody.close()
        }
        server.start()
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    /**
     * Uses the port the server was actually bound to.
     */
    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    @Test
    fun audioStreamIsAcceptedWhateverTheCase() = runBlocking {
        assertTrue(AudioContentChecker(url("/stream"))(this))
    }

    @Test
    fun webPageIsRejected() = runBlocking {
        assertFalse(AudioContentChecker(url("/page"))(this))
    }

    @Test
    fun unreachableOrMalformedAddressIsRejected() = runBlocking {
        // The port is read before stopping, so the address points to a port where nothing listens.
        val port = server.address.port
        server.stop(0)
        assertFalse(AudioContentChecker("http://127.0.0.1:$port/stream")(this))
        assertFalse(AudioContentChecker("not a url")(this))
    }
}
