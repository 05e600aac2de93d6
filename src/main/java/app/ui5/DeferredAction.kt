/*
 * No-argument action whose kind picks one of seven deferred jobs over four untyped slots:
 * restarting a listener's animation when its endpoints change, running a call with temporarily
 * swapped fields, stopping a Bluetooth LE scan, saving a speaker name, or launching
 * account-deletion and reset coroutines. Every slot is cast to the type its kind expects, so a
 * slot holding the wrong type fails with ClassCastException only when run.
 */
package app.ui5

import android.bluetooth.le.BluetoothLeScanner
import android.content.Context
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DeferredAction(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val kind: Int
) : Function0<Unit> {

    /**
     * The arguments are reordered: the listener goes to the third slot and the second number to
     * the second slot, which is where kind 0 reads them.
     */
    constructor(
        first: Number?,
        listener: BrowsableClickListener?,
        second: Number?,
        store: ConfigurationStore?
    ) : this(first, second, listener, store, 0)

    override fun invoke() {
        run()
    }

    fun run() {
        when (kind) {
            0 -> {
                val listener = third as BrowsableClickListener
                // Values are compared with !=, so an unchanged pair does nothing; otherwise a new
                // TargetAnimation is built from the new endpoints and the flags mark a pending
                // start.
                if (first != listener.initialValue || second != listener.targetValue) {
                    val newInitial = first
                    val newTarget = second
                    val store = fourth as ConfigurationStore
                    listener.initialValue = newInitial
                    listener.targetValue = newTarget
                    listener.animation = TargetAnimation(store, listener.converter, newInitial, newTarget, null)
                    listener.owner.restartRequested.value = true
                    listener.isFinished = false
                    listener.startPending = true
                }
            }
            1 -> {
                val composer = first as k0.r_2
                val writer = composer.L
                val changes = second as l0.a_2
                val reader = third as k0.p2_2
                // Each field is saved before it is overwritten and restored in the matching
                // finally block, in reverse order, so an exception from the inner call still
                // leaves the prior values in place.
                val previousChanges = writer.b
                try {
                    writer.b = changes
                    val previousReader = composer.F
                    val previousN = composer.n
                    val previousU = composer.u
                    composer.n = null
                    composer.u = null
                    try {
                        composer.F = reader
                        val previousE = writer.e
                        try {
                            writer.e = false
                            k0.r_2.b(composer, null, null)
                        } finally {
                            writer.e = previousE
                        }
                    } finally {
                        composer.F = previousReader
                        composer.n = previousN
                        composer.u = previousU
                    }
                } finally {
                    writer.b = previousChanges
                }
            }
            2 -> (first as o2.q_2).i(second as () -> Unit, third as o2.o_2, fourth as l2.l_2)
            3 -> {
                val scanner = first as ec.b0_2
                val logger = scanner.c
                val filters = fourth as List<*>
                val logging = logger.b as gc.f_2
                val level = logging.b
                // Only the Events and Data levels produce the info log, which reports how many
                // filters were supplied.
                if (level == gc.e_2.Events || level == gc.e_2.Data) {
                    val message = u4.b_2(logging, logger.c as String)
                    message.h(if (filters.isEmpty()) "Stopping scan without filters" else "Stopping scan with ${filters.size} filter(s)")
                    Log.i(logger.a_3 as String, message.b(), null)
                }
                // An IllegalStateException from stopScan is logged as a warning and swallowed
                // rather than propagated.
                try {
                    (second as BluetoothLeScanner).stopScan(third as ec.y_2)
                } catch (e: IllegalStateException) {
                    val failureLogger = scanner.c
                    val message = u4.b_2(failureLogger.b as gc.f_2, failureLogger.c as String)
                    message.c = "Failed to stop scan. "
                    Log.w(failureLogger.a_3 as String, message.b(), e)
                }
            }
            4 -> {
                val field = first as TextInputEditText
                // Falls back to the default name when the check on the typed text holds, and
                // otherwise uses the text as entered.
                val speakerName = if (sk.n_2.G0(field.getText().toString())) (second as GiveDefaultName).defaultName else field.getText().toString()
                val screen = third as BleOnboardingFragment
                val viewModel = screen.getViewModel()
                viewModel.viewModelScope.launch(block = ConnectionCheckCoroutine(viewModel, speakerName, null))
                ViewExtensions.hideKeyboard((fourth as ToolbarBinding).giveSpeakerNameEdit as TextInputEditText)
            }
            5 -> (first as CoroutineScope).launch(block = DeleteAccountSubmitAction(second as DeleteAccountViewModel, third as o4.c0_2, fourth as Context, null))
            else -> {
                (first as a1.e_2 as a1.f_2).a(false, true)
                // The reset coroutine is launched only after the call on the first slot, and only
                // when the limit check passes.
                if ((second as DeleteReasonViewModel).isWithinLimit(Int.MAX_VALUE)) {
                    (third as CoroutineScope).launch(block = DelayedResetCoroutine(fourth as a1.k_2, null))
                }
            }
        }
    }
}
