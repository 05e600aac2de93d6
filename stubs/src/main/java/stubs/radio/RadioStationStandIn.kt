/*
 * Stands in for internet radio stations a user adds as custom radios: a small HTTP server on this
 * machine's loopback address. /stream answers as an audio stream (Content-Type audio/mpeg), any
 * other path as a web page (text/html), which is what the app tells apart when a station is added.
 */
package stubs.radio

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

class RadioStationStandIn(port: Int = 0) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
        createContext("/") { exchange ->
            val audio = exchange.requestURI.path == "/stream"
            exchange.responseHeaders.add("Content-Type", if (audio) "audio/mpeg" else "text/html")
            val body = if (audio) ByteArray(1024) else "<html><body>A station's web page</body></html>".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    /** The address of [path] on this server, e.g. url("stream"). */
    fun url(path: String): String = "http://${server.address.hostString}:${server.address.port}/$path"

    override fun close() = server.stop(0)
}
