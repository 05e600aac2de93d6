/*
 * Suspended state of SwitchingFlowCollector.emit. Resuming records the value, sets the sign bit of
 * state and re-enters emit with a null item and this continuation.
 */
package app.discovery;

import app.coro.Continuation2;
import lambdas.ContinuationImpl;
import app.connect.flow.SwitchingFlowCollector;

public final class LookupContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final SwitchingFlowCollector owner;

    public LookupContinuation(final SwitchingFlowCollector owner, final Continuation2 continuation2) {
        super(continuation2);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.emit((Object)null, (Continuation2)this);
    }
}
