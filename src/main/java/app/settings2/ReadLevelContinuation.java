/*
 * Resume state for a suspended StateCollector.collect call. invokeSuspend records the resume
 * value, sets the top bit of label and re-enters collect with null and this object.
 */
package app.settings2;

import app.ui3.StateCollector;
import app.coro.Continuation;
import dk.ContinuationImpl;

public final class ReadLevelContinuation extends ContinuationImpl {
    public Object result;

    public int label;

    public final StateCollector delegate;

    public ReadLevelContinuation(StateCollector stateCollector, Continuation continuation) {
        super((Continuation) continuation);
        this.delegate = stateCollector;
    }

    @Override // dk.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.collect(null, this);
    }
}
