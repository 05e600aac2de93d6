/**
 * Stands in for the IP-location web service (ip-api): a loopback HTTP server answering /json/ with
 * the country this machine is said to be in, at the address the ip_location_url setting names.
 */
package stubs.iplocation

import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

class IpLocationStandIn(port: Int, private val country: String, private val countryCode: String) : AutoCloseable {

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    init {
        server.createContext("/json/") { exchange ->
            val body = """{"status":"success","query":"127.0.0.1","country":"$country","countryCode":"$countryCode"}"""
                .toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    override fun close() = server.stop(0)
}
