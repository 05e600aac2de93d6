/*
 * Coroutine frame for SwitchingFlowCollector.emit: on resume it keeps the value in result, sets
 * the sign bit of label and calls emit again with a null value and itself as the continuation.
 */
package app.contextmenu;

import app.connect.flow.SwitchingFlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryLoadContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final SwitchingFlowCollector repository;

    public RepositoryLoadContinuation(SwitchingFlowCollector switchingFlowCollector, Continuation continuation) {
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
