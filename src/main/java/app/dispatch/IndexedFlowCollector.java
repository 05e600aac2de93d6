/*
 * Wraps an upstream Flow and, when collected, routes the collection through one of thirty helper
 * calls chosen by the fixed index given at construction. Indexes 0 through 28 call
 * HashUtils.collectIndexed with the index plus one, while any other index, negative or 29 and
 * above, calls DefinitionRegistry.collectIndexed with 0. In every branch the downstream collector,
 * the upstream Flow and the continuation are passed through unchanged, a suspended result is
 * returned as is so the coroutine can resume later, and a call that completes at once yields Unit.
 */
package app.dispatch;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import app.settings.DefinitionRegistry;
import app.text.HashUtils;

public final class IndexedFlowCollector implements Flow {
    /**
     * Set once in the constructor and read on every collect call; being final, a given instance
     * always takes the same branch.
     */
    public final int index;
    /**
     * The Flow forwarded to the selected helper on each collection; this class never reads from it
     * directly.
     */
    public final Flow upstream;

    /**
     * The Flow comes first and the index second, the reverse of the field declaration order, so
     * callers must pass them in this order.
     */
    public IndexedFlowCollector(Flow flow2, int i) {
        this.index = i;
        this.upstream = flow2;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Only ever receives Unit; whatever non-suspended value the helper returned is dropped
        // rather than passed on.
        Object obj;
        // Each case hands a distinct number to the helper: index n in 0..28 gives n + 1, so index
        // 0 gives 1 and index 28 gives 29, leaving 0 for the default branch.
        switch (this.index) {
            case 0:
                // Index 0 passes 1 to HashUtils.collectIndexed.
                Object collectIndexed = HashUtils.collectIndexed(flowCollector, 1, this.upstream, continuation);
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // COROUTINE_SUSPENDED is a singleton, so an identity check suffices; returning it
                // unchanged tells the caller that collection will finish later through the
                // continuation.
                if (collectIndexed == coroutineSingletons) {
                    return collectIndexed;
                }
                // Reached only when the helper finished without suspending; Unit is the normal
                // completed result of Flow.collect.
                obj = Unit.INSTANCE;
                return obj;
            // Index 1 passes 2; the suspension check and Unit result repeat the pattern of the
            // first branch.
            case 1:
                Object collectIndexed2 = HashUtils.collectIndexed(flowCollector, 2, this.upstream, continuation);
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (collectIndexed2 == coroutineSingletons2) {
                    return collectIndexed2;
                }
                obj = Unit.INSTANCE;
                return obj;
            // Index 2 passes 3, with the same collector, upstream and continuation.
            case 2:
                Object collectIndexed3 = HashUtils.collectIndexed(flowCollector, 3, this.upstream, continuation);
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (collectIndexed3 == coroutineSingletons3) {
                    return collectIndexed3;
                }
                obj = Unit.INSTANCE;
                return obj;
            // Index 3 passes 4; a suspended result returns early, otherwise Unit.
            case 3:
                Object collectIndexed4 = HashUtils.collectIndexed(flowCollector, 4, this.upstream, continuation);
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (collectIndexed4 == coroutineSingletons4) {
                    return collectIndexed4;
                }
                obj = Unit.INSTANCE;
                return obj;
            // Index 4 passes 5 to HashUtils.collectIndexed.
            case 4:
                Object collectIndexed5 = HashUtils.collectIndexed(flowCollector, 5, this.upstream, continuation);
                CoroutineSingletons coroutineSingletons5 = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (collectIndexed5 == coroutineSingletons5) {
                    return collectIndexed5;
                }
                obj = Unit.INSTANCE;
                return obj;
            // Index 5 passes 6; nothing else differs from the neighbouring branches.
            case 5:
                Object collectIndexed6 = HashUtils.collectIndexed(flowCollector, 6, this.upstream, continuation);
                CoroutineSingletons coroutineSingletons6 = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (collectIndexed6 == coroutineSingletons6) {
                    return collectIndexed6;
                }
                obj = Unit.INSTANCE;
                return obj;
            // Index 6 passes 7, again forwarding the upstream Flow untouched.
            case 6:
                Object collectIndexed7 = HashUtils.collectIndexed(flowCollector, 7, this.upstream, continuation);
                CoroutineSingletons coroutineSingletons7 = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (collectIndexed7 == coroutineSingletons7) {
                    return collectIndexed7;
                }
                obj = Unit.INSTANCE;
                return obj;
            // Index 7 passes 8; suspension is propagated the same way.
            case 7:
                Object collectIndexed8 = HashUtils.collectIndexed(flowCollector, 8, this.upstream, continuation);
                CoroutineSingletons coroutineSingletons8 = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (collectIndexed8 == coroutineSingletons8) {
                    return collectIndexed8;
                }
                obj = Unit.INSTANCE;
                return obj;
            // Index 8 passes 9 to the helper.
            case 8:
                Object collectIndexed9 = HashUtils.collectIndexed(flowCollector, 9, this.upstream, continuation);
                CoroutineSingletons coroutineSingletons9 = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (collectIndexed9 == coroutineSingletons9) {
                    return collectIndexed9;
                }
                obj = Unit.INSTANCE;
                return obj;
            // Index 9 passes 10, keeping the one-above-index rule.
            case 9:
                Object collectIndexed10 = HashUtils.collectIndexed(flowCollector, 10, this.upstream, continuation);
                CoroutineSingletons coroutineSingletons10 = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (collectIndexed10 == coroutineSingletons10) {
                    return collectIndexed10;
                }
                obj = Unit.INSTANCE;
                return obj;
            // Index 10 passes 11; a completed call still yields Unit.
            case 10:
                Object collectIndexed11 = HashUtils.collectIndexed(flowCollector, 11, this.upstream, continuation);
                CoroutineSingletons coroutineSingletons11 = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (collectIndexed11 == coroutineSingletons11) {
                    return collectIndexed11;
                }
                obj = Unit.INSTANCE;
                return obj;
            // Index 11 passes 12 to HashUtils.collectIndexed.
            case 11:
                Object collectIndexed12 = HashUtils.collectIndexed(flowCollector, 12, this.upstream, continuation);
                CoroutineSingletons coroutineSingletons12 = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (collectIndexed12 == coroutineSingletons12) {
                    return collectIndexed12;
                }
                obj = Unit.INSTANCE;
                return obj;
            // Index 12 passes 13, same collector and continuation.
            case 12:
                Object collectIndexed13 = HashUtils.collectIndexed(flowCollector, 13, this.upstream, continuation);
                CoroutineSingletons coroutineSingletons13 = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (collectIndexed13 == coroutineSingletons13) {
                    return collectIndexed13;
                }
                obj = Unit.INSTANCE;
                return obj;
            // Index 13 passes 14; the suspended marker is returned unchanged.
            case 13:
                Object collectIndexed14 = HashUtils.collectIndexed(flowCollector, 14, this.upstream, continuation);
                CoroutineSingletons coroutineSingletons14 = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (collectIndexed14 == coroutineSingletons14) {
                    return collectIndexed14;
                }
                obj = Unit.INSTANCE;
                return obj;
            // Index 14 passes 15 to the helper.
            case 14:
                Object collectIndexed15 = HashUtils.collectIndexed(flowCollector, 15, this.upstream, continuation);
                CoroutineSingletons coroutineSingletons15 = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (collectIndexed15 == coroutineSingletons15) {
                    return collectIndexed15;
                }
                obj = Unit.INSTANCE;
                return obj;
            // Index 15 passes 16, following the same pattern.
            case 15:
                Object collectIndexed16 = HashUtils.collectIndexed(flowCollector, 16, this.upstream, continuation);
                CoroutineSingletons coroutineSingletons16 = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (collectIndexed16 == coroutineSingletons16) {
                    return collectIndexed16;
                }
                obj = Unit.INSTANCE;
                return obj;
            // Index 16 passes 17; nothing else changes.
            case 16:
                Object collectIndexed17 = HashUtils.collectIndexed(flowCollector, 17, this.upstream, continuation);
                CoroutineSingletons coroutineSingletons17 = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (collectIndexed17 == coroutineSingletons17) {
                    return collectIndexed17;
                }
                obj = Unit.INSTANCE;
                return obj;
            // Index 17 passes 18 to HashUtils.collectIndexed.
            case 17:
                Object collectIndexed18 = HashUtils.collectIndexed(flowCollector, 18, this.upstream, continuation);
                CoroutineSingletons coroutineSingletons18 = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (collectIndexed18 == coroutineSingletons18) {
                    return collectIndexed18;
                }
                obj = Unit.INSTANCE;
                return obj;
            // Index 18 passes 19, with the upstream forwarded as is.
            case 18:
                Object collectIndexed19 = HashUtils.collectIndexed(flowCollector, 19, this.upstream, continuation);
                CoroutineSingletons coroutineSingletons19 = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (collectIndexed19 == coroutineSingletons19) {
                    return collectIndexed19;
                }
                obj = Unit.INSTANCE;
                return obj;
            // Index 19 passes 20; suspension returns early as above.
            case 19:
                Object collectIndexed20 = HashUtils.collectIndexed(flowCollector, 20, this.upstream, continuation);
                CoroutineSingletons coroutineSingletons20 = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (collectIndexed20 == coroutineSingletons20) {
                    return collectIndexed20;
                }
                obj = Unit.INSTANCE;
                return obj;
            // Index 20 passes 21 to the helper.
            case 20:
                Object collectIndexed21 = HashUtils.collectIndexed(flowCollector, 21, this.upstream, continuation);
                CoroutineSingletons coroutineSingletons21 = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (collectIndexed21 == coroutineSingletons21) {
                    return collectIndexed21;
                }
                obj = Unit.INSTANCE;
                return obj;
            // Index 21 passes 22, keeping the one-above-index rule.
            case 21:
                Object collectIndexed22 = HashUtils.collectIndexed(flowCollector, 22, this.upstream, continuation);
                CoroutineSingletons coroutineSingletons22 = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (collectIndexed22 == coroutineSingletons22) {
                    return collectIndexed22;
                }
                obj = Unit.INSTANCE;
                return obj;
            // Index 22 passes 23; a completed call yields Unit.
            case 22:
                Object collectIndexed23 = HashUtils.collectIndexed(flowCollector, 23, this.upstream, continuation);
                CoroutineSingletons coroutineSingletons23 = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (collectIndexed23 == coroutineSingletons23) {
                    return collectIndexed23;
                }
                obj = Unit.INSTANCE;
                return obj;
            // Index 23 passes 24 to HashUtils.collectIndexed.
            case 23:
                Object collectIndexed24 = HashUtils.collectIndexed(flowCollector, 24, this.upstream, continuation);
                CoroutineSingletons coroutineSingletons24 = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (collectIndexed24 == coroutineSingletons24) {
                    return collectIndexed24;
                }
                obj = Unit.INSTANCE;
                return obj;
            // Index 24 passes 25, same collector and continuation.
            case 24:
                Object collectIndexed25 = HashUtils.collectIndexed(flowCollector, 25, this.upstream, continuation);
                CoroutineSingletons coroutineSingletons25 = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (collectIndexed25 == coroutineSingletons25) {
                    return collectIndexed25;
                }
                obj = Unit.INSTANCE;
                return obj;
            // Index 25 passes 26; the suspended marker is passed straight back.
            case 25:
                Object collectIndexed26 = HashUtils.collectIndexed(flowCollector, 26, this.upstream, continuation);
                CoroutineSingletons coroutineSingletons26 = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (collectIndexed26 == coroutineSingletons26) {
                    return collectIndexed26;
                }
                obj = Unit.INSTANCE;
                return obj;
            // Index 26 passes 27 to the helper.
            case 26:
                Object collectIndexed27 = HashUtils.collectIndexed(flowCollector, 27, this.upstream, continuation);
                CoroutineSingletons coroutineSingletons27 = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (collectIndexed27 == coroutineSingletons27) {
                    return collectIndexed27;
                }
                obj = Unit.INSTANCE;
                return obj;
            // Index 27 passes 28, following the same pattern.
            case 27:
                Object collectIndexed28 = HashUtils.collectIndexed(flowCollector, 28, this.upstream, continuation);
                CoroutineSingletons coroutineSingletons28 = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (collectIndexed28 == coroutineSingletons28) {
                    return collectIndexed28;
                }
                obj = Unit.INSTANCE;
                return obj;
            // Index 28 passes 29, the highest number sent to HashUtils.collectIndexed.
            case 28:
                Object collectIndexed29 = HashUtils.collectIndexed(flowCollector, 29, this.upstream, continuation);
                CoroutineSingletons coroutineSingletons29 = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (collectIndexed29 == coroutineSingletons29) {
                    return collectIndexed29;
                }
                obj = Unit.INSTANCE;
                return obj;
            // Any index outside 0..28, such as -1 or 29, lands here and calls
            // DefinitionRegistry.collectIndexed with 0 instead, so the number passed here never
            // coincides with the 1..29 range of the other branches.
            default:
                Object collectIndexed30 = DefinitionRegistry.collectIndexed(flowCollector, 0, this.upstream, continuation);
                CoroutineSingletons coroutineSingletons30 = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (collectIndexed30 == coroutineSingletons30) {
                    return collectIndexed30;
                }
                obj = Unit.INSTANCE;
                return obj;
        }
    }
}
