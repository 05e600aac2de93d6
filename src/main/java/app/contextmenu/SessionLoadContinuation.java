/*
 * Coroutine frame for SwitchingFlowCollector.emit that also has a DownstreamCollector slot,
 * session, which this class never writes. A resume stores the value, sets the sign bit of label
 * and re-enters emit with null and this frame.
 */
package app.contextmenu;

import app.connect.flow.SwitchingFlowCollector;
import app.flow.DownstreamCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SessionLoadContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public DownstreamCollector session;
    public final SwitchingFlowCollector repository;

    public SessionLoadContinuation(SwitchingFlowCollector switchingFlowCollector, Continuation continuation) {
        super(continuation);
        this.repository = switchingFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.emit(null, this);
    }
}
