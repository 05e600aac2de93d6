/*
 * A single two-argument function object that branches on caseIndex and casts its captured object
 * to match. Case 0 saves a switched consent value, and case 1 handles a custom_timer fragment
 * result. Any other index is the fold step that checks a flow collector's coroutine context: it
 * counts elements equal to the collector's, and for the Job it checks that emission comes from the
 * collecting coroutine.
 */
package app.chromecast.setup

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.sleeptimer.CustomTimer
import sleeptimer.SleepTimerFragment
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.launch

class OnboardingCallback(
    val captured: Any,
    val caseIndex: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any? {
        val unit1 = Unit
        when (caseIndex) {
            0 -> {
                // p1 is ignored here; p2 carries the new checked state. Saving runs in the view
                // lifecycle scope.
                val event = p2 as Boolean
                val a = captured as ChromecastActivationStateFragment
                a.viewLifecycleOwner.lifecycleScope.launch { saveConsentCoroutine(a, event) }
                return unit1
            }

            1 -> {
                val key = p1 as String
                val bundle = p2 as Bundle
                if (key == "custom_timer") {
                    // The timer is stored in the view model before showTimer is launched.
                    val seconds = bundle.getInt("custom_timer_seconds")
                    val a = captured as SleepTimerFragment
                    a.viewModel.timerState.l(CustomTimer(seconds))
                    a.viewLifecycleOwner.lifecycleScope.launch { a.showTimer() }
                }
                return unit1
            }

            else -> {
                val result = (p1 as Number).toInt()
                val v = p2 as CoroutineContext.Element
                val key = v.key
                // Looks up the same key in the collector's stored context for comparison.
                val ret = (captured as SafeCollector<*>).collectContext[key]
                // The Job gets its own check, because the emitting job may be a scope coroutine
                // nested under the collector's job.
                if (key === Job) {
                    return this.visitJob(
                        result,
                        v as Job?,
                        ret as Job?
                    )
                }
                if (v !== ret) {
                    // A differing element returns Int.MIN_VALUE instead of advancing the count.
                    return Int.MIN_VALUE
                }
                return result + 1
            }
        }
    }

    /**
     * Walks up from the emitting job through ScopeCoroutine layers and stops at the collector's
     * job or at the first non-scope ancestor.
     */
    private fun visitJob(result: Int, v: Job?, job: Job?): Int {
        // Walk up through scope coroutines until the collecting job or an unrelated parent is reached
        var child: Job? = null
        var parent: Job? = v
        while (parent != null) {
            if (parent === job || parent !is ScopeCoroutine<*>) {
                child = parent
                break
            }
            parent = parent.parent
        }

        // If the walk stopped anywhere other than the collector's job, emission came from another
        // coroutine, and error throws IllegalStateException.
        if (child !== job) {
            error(
                "Flow invariant is violated:\n" +
                        "\t\tEmission from another coroutine is detected.\n" +
                        "\t\tChild of $child, expected child of $job.\n" +
                        "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                        "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
            )
        }

        // A null collector job adds nothing. For example, result 2 stays 2, and otherwise it
        // becomes 3.
        return if (job != null) result + 1 else result
    }
}
