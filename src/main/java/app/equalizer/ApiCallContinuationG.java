/*
 * Resume point for StateMachineStage.invoke: the delivered result is saved, label is flagged and
 * invoke is called again with this object as continuation.
 */
package app.equalizer;

import app.coro.Continuation;
import app.flow.stages.StateMachineStage;

public final class ApiCallContinuationG extends dk.ContinuationImpl {
    public Object result;
    public int label;
    public final StateMachineStage own;

    public ApiCallContinuationG(StateMachineStage state, Continuation continuation) {
        super(continuation);
        this.own = state;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit and keeps the low bits: label 1 becomes 0x80000001.
        this.label = label | 0x80000000;
        return own.invoke(null, this);
    }
}
