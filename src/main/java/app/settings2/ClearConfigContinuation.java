/*
 * Resume state for a suspended MappingCollector.emit call; invokeSuspend stores the result, sets
 * the top bit of label and calls emit again with null and this object.
 */
package app.settings2;

import app.flow.MappingCollector;
import app.coro.Continuation;
import dk.ContinuationImpl;

public final class ClearConfigContinuation extends ContinuationImpl {
    public Object result;

    public int label;

    public final MappingCollector delegate;

    public ClearConfigContinuation(MappingCollector mappingCollector, Continuation continuation) {
        super((Continuation) continuation);
        this.delegate = mappingCollector;
    }

    @Override // dk.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.emit(null, this);
    }
}
