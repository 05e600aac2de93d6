/*
 * Checks whether a device at the given base URL answers a small data request within the timeout.
 * It returns a Boolean and logs how long the check took.
 */
package app.speaker3

import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import javax.net.SocketFactory

internal class ReachabilityProbe(
    private val timeoutMs: Long,
    private val url: String,
    private val socketFactory: SocketFactory,
) {
    suspend fun run(): Boolean {
        val start = System.currentTimeMillis()
        val isReachable =
            try {
                // Any path already in url is replaced by api/getData, and the two query parameters
                // are appended.
                val checkUri =
                    Uri
                        .parse(url)
                        .buildUpon()
                        .path("api/getData")
                        .appendQueryParameter("path", "settings:/system/primaryMacAddress")
                        .appendQueryParameter("roles", "value")
                        .build()
                        .toString()

                val result =
                    withContext(Dispatchers.IO) {
                        FastRequestCheck(timeoutMs, checkUri, socketFactory).check()
                    }
                result
            } catch (t: Throwable) {
                Logger.info("isReachable: got error %s", t.toString())
                false
            }

        // The first value logged is the elapsed milliseconds, including time spent on failures.
        Logger.debug("isReachableInNormalMode(%d): %s -> %s", System.currentTimeMillis() - start, url, isReachable)
        return isReachable
    }
}
