/*
 * Resume point for StateMachineStage.invoke that also carries a FlowCollector slot; each resume
 * saves the result, flags label and calls invoke again.
 */
package app.equalizer;

import app.coro.Continuation;
import app.flow.stages.StateMachineStage;

public final class ApiFlowContinuation extends dk.ContinuationImpl {
    public Object result;
    public int label;
    public final StateMachineStage own;
    /**
     * Public and non-final; this class never assigns it, so any value is written from outside.
     */
    public yk.FlowCollector thing;

    public ApiFlowContinuation(StateMachineStage state, Continuation continuation) {
        super(continuation);
        this.own = state;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORing keeps the low bits, so label 1 becomes 0x80000001.
        this.label = label | 0x80000000;
        return own.invoke(null, this);
    }
}
