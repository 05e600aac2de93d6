/*
 * Continuation for AppConfig.collect: on resume it stores the result, marks labelState and calls
 * collect again with itself and a null collector. The callerState, flow and scope fields are
 * public slots that collect can fill across the suspension.
 */
package login2;

import app.speaker5.RowsCache;

import coroutines.Continuation;

import coroutinesinternal.ContinuationImpl;

import flow.FlowCollector;

public final class ResumeContinuationL extends ContinuationImpl {
    public AppConfig callerState;
    public FlowCollector flow;
    public RowsCache scope;
    public final AppConfig outer;
    public Object result;
    public int labelState;

    public ResumeContinuationL(AppConfig appConfig, Continuation continuation) {
        super(continuation);
        this.outer = appConfig;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // the sign bit tells the suspend function that it is being resumed
        this.labelState |= 0x80000000;
        return this.outer.collect(null, this);
    }
}
