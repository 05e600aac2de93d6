/*
 * Continuation for a suspended StateMachineStage call: it stores the resumed value in result, then
 * re-enters the stage's invoke with null and itself.
 */
package app.bluetooth;

import coroutines.Continuation;

import internal.ContinuationImpl;

import app.flow.stages.StateMachineStage;

public final class ServiceCallContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final StateMachineStage call;

    public ServiceCallContinuation(StateMachineStage stage, Continuation continuation) {
        super(continuation);
        this.call = stage;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Turns on the sign bit of label while keeping its lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.call.invoke(null, this);
    }
}
