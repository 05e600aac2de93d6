/*
 * Wraps each download speed it receives in a pair with the flag fixed at construction, then
 * forwards that pair downstream.
 */
package app.speedtest

import app.network.DownloadSpeed
import kotlinx.coroutines.flow.FlowCollector

public class PairingFlow(
    private val downstream: FlowCollector<Pair<Boolean, DownloadSpeed>>,
    private val isInSpeedTest: Boolean
) : FlowCollector<DownloadSpeed> {
    public override suspend fun emit(value: DownloadSpeed) {
        downstream.emit(Pair(isInSpeedTest, value))
    }
}
