/*
 * A Runnable that carries four untyped arguments and a kind that selects one of four jobs; each
 * branch casts the arguments to the types it needs. Kind 0 schedules an event through a named
 * transport backend and reports the outcome to a PromptState. Kind 1 waits for a
 * TaskCompletionSource and passes the resulting AlignmentUpdate to ApiService. Any other kind
 * refreshes a slider's value label. Arguments of the wrong type for the kind fail at the cast with
 * ClassCastException.
 */
package app.transport

import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.slider.Slider
import app.api.ApiService
import app.api.callback.ApiCallback
import app.api.model.AlignmentUpdate
import app.backend.EventBackend
import app.callback.PromptState
import app.common.EventRequest
import app.common.ItemMessage
import app.settings2.PreferencesItemWithSlider
import app.store.EventQueue
import app.ui.binding.ValueSliderBinding
import app.ui3.UploadState
import kotlin.jvm.functions.Function2
import java.util.concurrent.ExecutionException

class TransportTask(
    val primary: Any,
    val secondary: Any,
    val tertiary: Any,
    val quaternary: Any,
    val kind: Int,
) : Runnable {
    // The meaning of the four arguments depends on kind.
    override fun run() {
        when (kind) {
            0 -> {
                val listItem = primary as ListItem2
                val message = secondary as ItemMessage
                val prompt = tertiary as PromptState
                val request = quaternary as EventRequest
                try {
                    val backend = listItem.backendRegistry.get(message.backendName)
                    // An unregistered backend name is logged and reported to the prompt as an
                    // IllegalArgumentException, and nothing is queued.
                    if (backend == null) {
                        val message2 = String.format("Transport backend '%s' is not registered", *arrayOf(message.backendName))
                        ListItem2.LOGGER.warning(message2)
                        prompt.onScheduled(IllegalArgumentException(message2))
                    } else {
                        val handled = (backend as EventBackend).decorate(request)
                        val target = listItem.guard
                        // The decorated request runs inside the guard's critical section, and
                        // success is reported only after that call returns.
                        val task = Task(listItem, message, handled, 0)
                        (target as EventQueue).runCriticalSection(task)
                        prompt.onScheduled(null)
                    }
                } catch (e: Exception) {
                    // Exceptions from the lookup, the decoration or the critical section are
                    // logged and passed to the same prompt as the failure.
                    ListItem2.LOGGER.warning("Error scheduling event " + e.message)
                    (tertiary as PromptState).onScheduled(e)
                }
            }
            1 -> {
                val service = primary as ApiService
                val source = secondary as TaskCompletionSource<*>
                val context = tertiary as Context
                val callback = quaternary as ApiCallback
                try {
                    // Tasks.await blocks the calling thread until the task completes. A failed
                    // task surfaces as ExecutionException and is rethrown wrapped in a
                    // RuntimeException.
                    service.handleUpdate(context, Tasks.await(source.task) as AlignmentUpdate, callback)
                } catch (e: InterruptedException) {
                    throw RuntimeException(e)
                } catch (e: ExecutionException) {
                    throw RuntimeException(e)
                }
            }
            2 -> {
                val binding = primary as ValueSliderBinding
                val formatter = secondary as Function2<Context, Number, String>
                val number = tertiary as Number
                val slider = quaternary as Slider
                // The formatter turns the number into label text, using the binding root's
                // context.
                UploadState.setValueLabel(
                    binding.currentValue,
                    formatter.invoke(binding.root.context, number),
                    slider,
                )
            }
            else -> {
                val view = primary as TextView
                val listener = secondary as PreferencesItemWithSlider
                val view1 = tertiary as View
                val slider = quaternary as Slider
                // The label shows the current value of the preferences item through its toString.
                UploadState.setValueLabel(view, listener.currentValue.toString(), slider)
            }
        }
    }
}
