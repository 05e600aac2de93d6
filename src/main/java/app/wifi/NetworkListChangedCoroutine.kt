package app.wifi

import com.dravovex.streamunlimitedapi.model.base.ApiNetworkScanResult

internal class NetworkListChangedCoroutine {
    // Passes a pair on when the current list is empty or differs from the previous one
    fun changed(p: Pair<List<ApiNetworkScanResult>, List<ApiNetworkScanResult>>): Boolean {
        val previous = p.first
        val current = p.second
        // An empty list always passes, even when the previous list was empty too.
        if (current.isEmpty()) {
            return true
        }
        if (current != previous) {
            return true
        }
        return false
    }
}
