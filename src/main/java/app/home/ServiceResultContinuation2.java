/*
 * Resumption state for SwitchingFlowCollector.emit, holding only the collector, a label and the
 * resumed value.
 */
package app.home;

import app.connect.flow.SwitchingFlowCollector;
import app.coro.Continuation;
import coroutines.ContinuationImpl;

public final class ServiceResultContinuation2 extends ContinuationImpl {
    public int label;
    public Object result;
    public final SwitchingFlowCollector service;

    public ServiceResultContinuation2(final SwitchingFlowCollector service, final Continuation continuation) {
        super(continuation);
        this.service = service;
    }

    /**
     * Saves the value, sets the top bit of label through Integer.MIN_VALUE and re-enters emit with
     * a null value and this object.
     */
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.service.emit(null, this);
    }
}
