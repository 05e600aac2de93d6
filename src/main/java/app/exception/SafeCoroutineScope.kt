package app.exception

import java.io.IOException
import java.net.InetSocketAddress
import javax.net.SocketFactory

/**
 * Blocking network checks that report failure as a result instead of throwing.
 */
object SafeCoroutineScope {
    /**
     * Opens a TCP connection to [host]:[port] through [factory] (the default factory when null),
     * so the check goes over the network the factory belongs to.
     */
    fun isPortOpen(host: String, port: Int, timeoutMillis: Long, factory: SocketFactory?): Boolean {
        return try {
            (factory ?: SocketFactory.getDefault()).createSocket().use { socket ->
                socket.connect(InetSocketAddress(host, port), timeoutMillis.toInt())
                true
            }
        } catch (e: IOException) {
            false
        }
    }
}
