/*
 * Shows the no-internet message and its close button while the phone has no network, for as long
 * as run's coroutine stays suspended. Cancelling that coroutine unregisters the callback.
 */
package app.renbetia

import android.net.ConnectivityManager
import android.net.Network
import android.view.View
import com.dravovex.connect.R
import com.dravovex.connect.renbetia.RenbetiaActivity
import kotlinx.coroutines.awaitCancellation

/**
 * Shows the no-internet message over the support page while the phone has no network, for as long
 * as the activity's scope lives.
 */
class NetworkStateJob(private val activity: RenbetiaActivity) {

    suspend fun run() {
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)!!
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = show(false)
            // Another network may already be the default when one is lost, so the message shows
            // only when no active network remains.
            override fun onLost(network: Network) = show(connectivity.activeNetwork == null)
        }
        // The current state is shown first, so a phone that starts offline shows the message
        // without waiting for a callback.
        show(connectivity.activeNetwork == null)
        connectivity.registerDefaultNetworkCallback(callback)
        try {
            awaitCancellation()
        } finally {
            // This runs on cancellation, so the callback stops touching the activity once the
            // scope ends.
            connectivity.unregisterNetworkCallback(callback)
        }
    }

    /**
     * Network callbacks arrive off the main thread, so views are changed on the UI thread.
     */
    private fun show(offline: Boolean) = activity.runOnUiThread {
        val visibility = if (offline) View.VISIBLE else View.GONE
        activity.findViewById<View>(R.id.no_internet_message)?.visibility = visibility
        activity.findViewById<View>(R.id.no_internet_close)?.visibility = visibility
    }
}
