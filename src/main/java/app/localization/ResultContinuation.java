/*
 * Resumes StateMachineStage.invoke after a suspension, keeping the incoming value in result. The
 * resume bookkeeping lives in resultState, whose sign bit is set before invoke is called again
 * with null and this continuation.
 */
package app.localization;

import app.flow.stages.StateMachineStage;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
    public Object result;
    public int resultState;
    public final StateMachineStage stateMachine;

    public ResultContinuation(StateMachineStage stateMachine, Continuation continuation) {
        super(continuation);
        this.stateMachine = stateMachine;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.resultState |= Integer.MIN_VALUE;
        return stateMachine.invoke(null, this);
    }
}
