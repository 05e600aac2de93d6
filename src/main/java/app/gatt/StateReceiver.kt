/*
 * Broadcast receiver that forwards either the Bluetooth adapter state or Wi-Fi network info into a
 * producer channel, depending on kind.
 */
package app.gatt

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import kotlinx.coroutines.channels.ProducerScope
import timber.log.Timber

class StateReceiver(
    val signal : ProducerScope<Any?>,
    val kind: Int,
    ) :
    BroadcastReceiver  () {
        override fun onReceive(context: Context, intent: Intent) {
            // Kind 0 sends the adapter state as an Int; Int.MIN_VALUE means the intent lacked the
            // extra.
            if (kind == 0) {
                // trySend never blocks onReceive, and a failed send is ignored.
                signal.trySend(intent.getIntExtra(
                    BluetoothAdapter.EXTRA_STATE,
                    Int.MIN_VALUE
                ))
            } else {
                // Any nonzero kind is treated as Wi-Fi; the NetworkInfo extra may be null and is
                // sent as is.
                Timber.i("Wifi State changed $intent")
                val currentState =
                    intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)
                Timber.d("Current state extra $currentState")
                signal.trySend(currentState)
            }
        }

    }
