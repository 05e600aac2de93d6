/*
 * Wraps a source flow and, when collected, hands the whole collection to a helper chosen by
 * attempt. For attempt 0 to 28 it calls Helpers.collectIndexed with attempt plus 1; any other
 * attempt, including negatives, calls HashUtils.collectWithIndex with 0. The downstream collector
 * and the caller's continuation pass through untouched, so any suspension happens inside the
 * helper. The result is either the suspension marker, which lets the caller suspend, or Unit once
 * collection completes; any other value the helper returns is discarded.
 */
package app.favorites;

import app.text.HashUtils;
import app.ui3.Helpers;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class RetryFlow implements Flow<Object> {
    /**
     * Read on every collect call and never changed, so the same RetryFlow always picks the same
     * helper and the same index.
     */
    public final int attempt;
    public final Flow<Object> source;

    public RetryFlow(Flow<?> source, int attempt) {
        this.attempt = attempt;
        // The unchecked cast only widens the element type for the helpers; no element is checked
        // or converted here.
        this.source = (Flow<Object>) source; // erasure
    }

    @Override
    public Object collect(FlowCollector<? super Object> collector, Continuation<? super Unit> continuation) {
        int i = this.attempt;
        // Every numbered case follows one pattern: attempt n passes n + 1 as the second argument.
        // The helper therefore sees the values 1 through 29 from this path and never sees 0.
        switch (i) {
            case 0:
                // For attempt 0, the first case, the helper receives 1 together with the unchanged
                // collector, source and continuation.
                Object collectIndexed = Helpers.collectIndexed(collector, 1, this.source, continuation);
                // The identity check against COROUTINE_SUSPENDED lets the marker reach the caller,
                // which then waits for the continuation to be resumed. Any finished result becomes
                // Unit, because this method only reports completion.
                return collectIndexed == CoroutineSingletons.COROUTINE_SUSPENDED ? collectIndexed : Unit.INSTANCE;
            case 1:
                Object collectIndexed2 = Helpers.collectIndexed(collector, 2, this.source, continuation);
                return collectIndexed2 == CoroutineSingletons.COROUTINE_SUSPENDED ? collectIndexed2 : Unit.INSTANCE;
            case 2:
                Object collectIndexed3 = Helpers.collectIndexed(collector, 3, this.source, continuation);
                return collectIndexed3 == CoroutineSingletons.COROUTINE_SUSPENDED ? collectIndexed3 : Unit.INSTANCE;
            case 3:
                // For example, a RetryFlow built with attempt 3 lands here and calls
                // collectIndexed(collector, 4, source, continuation).
                Object collectIndexed4 = Helpers.collectIndexed(collector, 4, this.source, continuation);
                return collectIndexed4 == CoroutineSingletons.COROUTINE_SUSPENDED ? collectIndexed4 : Unit.INSTANCE;
            case 4:
                Object collectIndexed5 = Helpers.collectIndexed(collector, 5, this.source, continuation);
                return collectIndexed5 == CoroutineSingletons.COROUTINE_SUSPENDED ? collectIndexed5 : Unit.INSTANCE;
            case 5:
                Object collectIndexed6 = Helpers.collectIndexed(collector, 6, this.source, continuation);
                return collectIndexed6 == CoroutineSingletons.COROUTINE_SUSPENDED ? collectIndexed6 : Unit.INSTANCE;
            case 6:
                Object collectIndexed7 = Helpers.collectIndexed(collector, 7, this.source, continuation);
                return collectIndexed7 == CoroutineSingletons.COROUTINE_SUSPENDED ? collectIndexed7 : Unit.INSTANCE;
            case 7:
                Object collectIndexed8 = Helpers.collectIndexed(collector, 8, this.source, continuation);
                return collectIndexed8 == CoroutineSingletons.COROUTINE_SUSPENDED ? collectIndexed8 : Unit.INSTANCE;
            case 8:
                Object collectIndexed9 = Helpers.collectIndexed(collector, 9, this.source, continuation);
                return collectIndexed9 == CoroutineSingletons.COROUTINE_SUSPENDED ? collectIndexed9 : Unit.INSTANCE;
            case 9:
                Object collectIndexed10 = Helpers.collectIndexed(collector, 10, this.source, continuation);
                return collectIndexed10 == CoroutineSingletons.COROUTINE_SUSPENDED ? collectIndexed10 : Unit.INSTANCE;
            case 10:
                Object collectIndexed11 = Helpers.collectIndexed(collector, 11, this.source, continuation);
                return collectIndexed11 == CoroutineSingletons.COROUTINE_SUSPENDED ? collectIndexed11 : Unit.INSTANCE;
            case 11:
                // Attempt 11 passes 12, keeping the n + 1 rule that holds for each numbered case.
                Object collectIndexed12 = Helpers.collectIndexed(collector, 12, this.source, continuation);
                return collectIndexed12 == CoroutineSingletons.COROUTINE_SUSPENDED ? collectIndexed12 : Unit.INSTANCE;
            case 12:
                Object collectIndexed13 = Helpers.collectIndexed(collector, 13, this.source, continuation);
                return collectIndexed13 == CoroutineSingletons.COROUTINE_SUSPENDED ? collectIndexed13 : Unit.INSTANCE;
            case 13:
                Object collectIndexed14 = Helpers.collectIndexed(collector, 14, this.source, continuation);
                return collectIndexed14 == CoroutineSingletons.COROUTINE_SUSPENDED ? collectIndexed14 : Unit.INSTANCE;
            case 14:
                Object collectIndexed15 = Helpers.collectIndexed(collector, 15, this.source, continuation);
                return collectIndexed15 == CoroutineSingletons.COROUTINE_SUSPENDED ? collectIndexed15 : Unit.INSTANCE;
            case 15:
                Object collectIndexed16 = Helpers.collectIndexed(collector, 16, this.source, continuation);
                return collectIndexed16 == CoroutineSingletons.COROUTINE_SUSPENDED ? collectIndexed16 : Unit.INSTANCE;
            case 16:
                Object collectIndexed17 = Helpers.collectIndexed(collector, 17, this.source, continuation);
                return collectIndexed17 == CoroutineSingletons.COROUTINE_SUSPENDED ? collectIndexed17 : Unit.INSTANCE;
            case 17:
                Object collectIndexed18 = Helpers.collectIndexed(collector, 18, this.source, continuation);
                return collectIndexed18 == CoroutineSingletons.COROUTINE_SUSPENDED ? collectIndexed18 : Unit.INSTANCE;
            case 18:
                Object collectIndexed19 = Helpers.collectIndexed(collector, 19, this.source, continuation);
                return collectIndexed19 == CoroutineSingletons.COROUTINE_SUSPENDED ? collectIndexed19 : Unit.INSTANCE;
            case 19:
                Object collectIndexed20 = Helpers.collectIndexed(collector, 20, this.source, continuation);
                return collectIndexed20 == CoroutineSingletons.COROUTINE_SUSPENDED ? collectIndexed20 : Unit.INSTANCE;
            case 20:
                Object collectIndexed21 = Helpers.collectIndexed(collector, 21, this.source, continuation);
                return collectIndexed21 == CoroutineSingletons.COROUTINE_SUSPENDED ? collectIndexed21 : Unit.INSTANCE;
            case 21:
                Object collectIndexed22 = Helpers.collectIndexed(collector, 22, this.source, continuation);
                return collectIndexed22 == CoroutineSingletons.COROUTINE_SUSPENDED ? collectIndexed22 : Unit.INSTANCE;
            case 22:
                Object collectIndexed23 = Helpers.collectIndexed(collector, 23, this.source, continuation);
                return collectIndexed23 == CoroutineSingletons.COROUTINE_SUSPENDED ? collectIndexed23 : Unit.INSTANCE;
            case 23:
                Object collectIndexed24 = Helpers.collectIndexed(collector, 24, this.source, continuation);
                return collectIndexed24 == CoroutineSingletons.COROUTINE_SUSPENDED ? collectIndexed24 : Unit.INSTANCE;
            case 24:
                Object collectIndexed25 = Helpers.collectIndexed(collector, 25, this.source, continuation);
                return collectIndexed25 == CoroutineSingletons.COROUTINE_SUSPENDED ? collectIndexed25 : Unit.INSTANCE;
            case 25:
                Object collectIndexed26 = Helpers.collectIndexed(collector, 26, this.source, continuation);
                return collectIndexed26 == CoroutineSingletons.COROUTINE_SUSPENDED ? collectIndexed26 : Unit.INSTANCE;
            case 26:
                Object collectIndexed27 = Helpers.collectIndexed(collector, 27, this.source, continuation);
                return collectIndexed27 == CoroutineSingletons.COROUTINE_SUSPENDED ? collectIndexed27 : Unit.INSTANCE;
            case 27:
                Object collectIndexed28 = Helpers.collectIndexed(collector, 28, this.source, continuation);
                return collectIndexed28 == CoroutineSingletons.COROUTINE_SUSPENDED ? collectIndexed28 : Unit.INSTANCE;
            case 28:
                // Case 28 is the last numbered case and passes 29; attempt 29 already falls
                // through to the default branch.
                Object collectIndexed29 = Helpers.collectIndexed(collector, 29, this.source, continuation);
                return collectIndexed29 == CoroutineSingletons.COROUTINE_SUSPENDED ? collectIndexed29 : Unit.INSTANCE;
            // Covers every attempt outside 0 to 28, such as 29, 100 or -1, and switches to a
            // different helper class: HashUtils.collectWithIndex is called with 0, a value no
            // numbered case passes.
            default:
                Object collectWithIndex = HashUtils.collectWithIndex(collector, 0, this.source, continuation);
                // Follows the same suspension rule as the numbered cases: the marker goes back as
                // is, and anything else becomes Unit.
                return collectWithIndex == CoroutineSingletons.COROUTINE_SUSPENDED ? collectWithIndex : Unit.INSTANCE;
        }
    }
}
