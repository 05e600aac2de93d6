/*
 * A Runnable that picks one of four jobs by kind, casting its three untyped arguments at run time,
 * so a wrong argument type throws ClassCastException in run. Kind 0 makes one sync attempt for an
 * item, or reschedules it when offline or when synchronization fails. Kind 1 parses bytes and
 * stores the result in a map shared between runnables. Kinds 2 and 3 turn number into text and
 * apply it to a view together with a slider.
 */
package app.sync2

import android.content.Context
import android.net.ConnectivityManager
import android.widget.TextView
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.google.android.material.slider.Slider
import app.connect.flow.SpeakerContext
import app.json.Logger2
import app.ui.binding.ValueSliderBinding
import app.storage.SyncStore
import app.tasks.SyncTask
import app.common.UploadState
import app.transport.SyncItem
import java.util.Objects

class TaskRunnable(
    val number: Int,
    val kind: Int,
    val first: Any,
    val second: Any,
    val third: Any
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val worker = first as SyncWorker
                val item = second as SyncItem
                val attempt = number
                val callback = third as Runnable
                val retry = worker.retry
                val source = worker.source
                try {
                    val config = worker.config
                    // A null config throws NullPointerException, which the
                    // SynchronizationException handler does not catch, although the finally block
                    // still runs the callback.
                    Objects.requireNonNull(config)
                    (source as SyncStore).runCriticalSection(SyncTask(config, 3))
                    val cm = worker.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val info = cm.activeNetworkInfo
                    // The item is synced only over a connected active network; otherwise the next
                    // attempt is scheduled inside a database transaction.
                    if (info != null && info.isConnected) {
                        worker.sync(item, attempt)
                    } else {
                        val store = source as SyncStore
                        val database = store.openDatabase()
                        store.runWith(SyncTask(database, 8), SpeakerContext(17))
                        try {
                            (retry as RetryScheduler).schedule(item, attempt + 1, false)
                            // This line is reached only if schedule returns, while the finally
                            // block ends the transaction either way.
                            database.setTransactionSuccessful()
                        } finally {
                            database.endTransaction()
                        }
                    }
                } catch (e: SynchronizationException) {
                    (retry as RetryScheduler).schedule(item, attempt + 1, false)
                } finally {
                    // The callback runs after every outcome, including exceptions that propagate
                    // out of run.
                    callback.run()
                }
            }
            1 -> {
                val logger = first as Logger2
                val bytes = second as ByteArray
                val map = third as MutableMap<Any?, Any?>
                val value = logger.parse(number, bytes)
                // Locking the map keeps writes from runnables that share it from interleaving, and
                // a later value with the same header key replaces the earlier one.
                synchronized(map) {
                    map[value.header.key] = value
                }
            }
            2 -> {
                val valueView = first as TextView
                val formatter = second as (Int) -> String
                val slider = third as Slider
                // The kind 2 formatter takes only the number, while kind 3 below also needs the
                // context of the binding's root.
                val text = formatter(number)
                UploadState.applyValue(valueView, text, slider)
            }
            else -> {
                val binding = first as ValueSliderBinding
                val formatter = second as (Context, Int) -> String
                val slider = third as Slider
                val currentValue = binding.currentValue
                val context = binding.root.context
                UploadState.applyValue(currentValue, formatter(context, number), slider)
            }
        }
    }
}
