package app.bluetooth

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import com.dravovex.bleapi.exceptions.ScanFailedException
import kotlinx.coroutines.channels.ProducerScope

/**
 * Hands each advertisement of the scan to the flow that started it; a failed scan ends that flow
 * with the error code.
 */
internal class HeaderItem(private val scope: ProducerScope<ScanResult>) : ScanCallback() {
    override fun onScanResult(callbackType: Int, result: ScanResult) {
        scope.trySend(result)
    }

    override fun onScanFailed(errorCode: Int) {
        scope.close(ScanFailedException("Scan failed: $errorCode"))
    }
}
