/*
 * Resumption state for EqProfileService.awaitNext: stores the resumed value and a label, then
 * re-enters awaitNext with itself so the wait continues.
 */
package app.stream;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReplayContinuation extends ContinuationImpl {
    public EqProfileService source;
    public Object result;
    public int label;
    public final EqProfileService owner;

    public ReplayContinuation(EqProfileService eqProfileService, Continuation continuation) {
        super(continuation);
        this.owner = eqProfileService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Or-ing in the sign bit flags a resumption without changing the step.
        this.label |= 0x80000000;
        return this.owner.awaitNext(this);
    }
}
