/*
 * Resume point for EqProfileSelectionCollector.loadLastSelectedProfile: each resume saves the
 * result, flags label and calls that method again with null and this continuation.
 */
package app.equalizer;

import app.coro.Continuation;

public final class EqRepositoryContinuation extends dk.ContinuationImpl {
    /**
     * Writable slots stateSlot and value ride along with the continuation; this class does not
     * assign them.
     */
    public yk.y2_2 stateSlot;
    public Object result;
    public final EqProfileSelectionCollector own;
    public int label;
    public Object value;

    public EqRepositoryContinuation(EqProfileSelectionCollector collector, Continuation continuation) {
        super(continuation);
        this.own = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the top bit changes, so 1 becomes 0x80000001.
        this.label = label | 0x80000000;
        return own.loadLastSelectedProfile(null, this);
    }
}
