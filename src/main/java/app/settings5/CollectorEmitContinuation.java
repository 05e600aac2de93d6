/*
 * Resumes VolumeStateCollector.emit: it stores the resumed value, flags label as a resumption and
 * re-enters emit with itself.
 */
package app.settings5;

import app.coro.Continuation;

import dk.ContinuationImpl;

public final class CollectorEmitContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    /**
     * The collector whose emit is resumed; fixed at construction.
     */
    public final VolumeStateCollector owner;

    public CollectorEmitContinuation(VolumeStateCollector collector, Continuation continuation) {
        super(continuation);
        this.owner = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Null is passed as the value because the resumed call works from its saved state; emit's
        // return value goes back unchanged.
        return this.owner.emit(null, this);
    }
}
