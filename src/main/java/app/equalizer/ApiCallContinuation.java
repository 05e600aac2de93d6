/*
 * Resume point for a suspended StateMachineStage.invoke call: each resume stores the delivered
 * result, flags label and calls invoke again with this object as the continuation.
 */
package app.equalizer;

import app.coro.Continuation;
import app.flow.stages.StateMachineStage;

public final class ApiCallContinuation extends dk.ContinuationImpl {
    public Object result;
    public int label;
    public final StateMachineStage own;

    public ApiCallContinuation(StateMachineStage state, Continuation continuation) {
        super(continuation);
        this.own = state;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is set and the low bits are kept, so label 2 becomes 0x80000002.
        this.label = label | 0x80000000;
        return own.invoke(null, this);
    }
}
