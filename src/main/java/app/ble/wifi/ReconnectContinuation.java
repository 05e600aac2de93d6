/*
 * Resumption frame for StateMachineStage.invoke, keeping the stage, the resumed value and the step
 * label between suspensions.
 */
package app.ble.wifi;

import app.flow.stages.StateMachineStage;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReconnectContinuation extends ContinuationImpl {
    public final StateMachineStage owner;
    public Object result;
    public int label;

    public ReconnectContinuation(StateMachineStage stateMachineStage, Continuation continuation) {
        super(continuation);
        this.owner = stateMachineStage;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit lets invoke tell that it is resuming with this frame and continue
        // from the recorded step.
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }
}
