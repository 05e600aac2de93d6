/*
 * Resume point for StateMachineStage.invoke: each resume keeps the result, flags label and calls
 * invoke again, passing null first and this object last.
 */
package app.equalizer;

import app.coro.Continuation;
import app.flow.stages.StateMachineStage;

public final class ApiCallContinuationF extends dk.ContinuationImpl {
    public Object result;
    public int label;
    public final StateMachineStage own;

    public ApiCallContinuationF(StateMachineStage state, Continuation continuation) {
        super(continuation);
        this.own = state;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR adds the top bit and keeps the rest, so 5 becomes 0x80000005.
        this.label = label | 0x80000000;
        return own.invoke(null, this);
    }
}
