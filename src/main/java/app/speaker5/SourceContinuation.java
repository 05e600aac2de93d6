/*
 * Continuation frame for a suspending StateMachineStage.invoke call, holding the value it was
 * resumed with and its state label.
 */
package app.speaker5;

import app.flow.stages.StateMachineStage;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SourceContinuation extends ContinuationImpl {
    public Object result;
    public final StateMachineStage source;
    public int label;

    public SourceContinuation(StateMachineStage stateMachineStage, Continuation continuation) {
        super(continuation);
        this.source = stateMachineStage;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks the frame as resumed, so invoke continues from its
        // saved state instead of beginning a new call.
        this.label |= Integer.MIN_VALUE;
        return this.source.invoke(null, this);
    }
}
