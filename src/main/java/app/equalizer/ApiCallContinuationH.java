/*
 * Resume point for StateMachineStage.invoke: each resume stores the result, flags label and hands
 * this continuation back to invoke with a null first argument.
 */
package app.equalizer;

import app.coro.Continuation;
import app.flow.stages.StateMachineStage;

public final class ApiCallContinuationH extends dk.ContinuationImpl {
    public Object result;
    public int label;
    public final StateMachineStage own;

    public ApiCallContinuationH(StateMachineStage state, Continuation continuation) {
        super(continuation);
        this.own = state;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is ORed in, so label 2 reads 0x80000002 afterwards.
        this.label = label | 0x80000000;
        return own.invoke(null, this);
    }
}
