/*
 * Resume point for StateMachineStage.invoke: on resume the result is stored, label gets its flag
 * and invoke is called again with this continuation.
 */
package app.equalizer;

import app.coro.Continuation;
import app.flow.stages.StateMachineStage;

public final class ApiCallContinuationE extends dk.ContinuationImpl {
    public Object result;
    public int label;
    public final StateMachineStage own;

    public ApiCallContinuationE(StateMachineStage state, Continuation continuation) {
        super(continuation);
        this.own = state;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit changes; label 4 becomes 0x80000004.
        this.label = label | 0x80000000;
        return own.invoke(null, this);
    }
}
