/*
 * Resume state for a suspended ConnectionFlowStep.emit call; invokeSuspend saves the resume value,
 * sets the top bit of label and calls emit again with null and this continuation.
 */
package app.settings2;

import app.brarivia.ConnectionFlowStep;
import app.coro.Continuation;
import dk.ContinuationImpl;

public final class LoadDeviceContinuation extends ContinuationImpl {
    public Object result;

    public int label;

    public final ConnectionFlowStep delegate;

    public LoadDeviceContinuation(ConnectionFlowStep connectionFlowStep, Continuation continuation) {
        super((Continuation) continuation);
        this.delegate = connectionFlowStep;
    }

    @Override // dk.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.emit(null, this);
    }
}
