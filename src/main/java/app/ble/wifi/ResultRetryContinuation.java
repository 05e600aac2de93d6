/*
 * Resumption frame for StateMachineStage.invoke that keeps the stage, the value the coroutine was
 * resumed with and the step reached.
 */
package app.ble.wifi;

import app.flow.stages.StateMachineStage;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultRetryContinuation extends ContinuationImpl {
    public final StateMachineStage owner;
    public Object result;
    public int label;

    public ResultRetryContinuation(StateMachineStage stateMachineStage, Continuation continuation) {
        super(continuation);
        this.owner = stateMachineStage;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        int resumptionPoint = label;
        // The low bits keep the step number; the sign bit added here marks the re-entry into
        // invoke as a resumption.
        this.label = resumptionPoint | Integer.MIN_VALUE;
        Object outcome = owner.invoke(null, this);
        return outcome;
    }
}
