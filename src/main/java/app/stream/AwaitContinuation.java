/*
 * Resumption state for SessionFlowCollector.emit: stores the resumed value and a label, then calls
 * emit again with itself so collection continues.
 */
package app.stream;

import app.auth.SessionFlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AwaitContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SessionFlowCollector owner;

    public AwaitContinuation(SessionFlowCollector sessionFlowCollector, Continuation continuation) {
        super(continuation);
        this.owner = sessionFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumption; the lower bits still hold the step.
        this.label |= 0x80000000;
        return this.owner.emit(null, this);
    }
}
