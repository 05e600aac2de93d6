/*
 * Coroutine frame around IndexedSuspendFunction.invoke: the resumed value goes to result, the sign
 * bit of label is set, and invoke is re-entered with null and this frame as its continuation.
 */
package app.contextmenu;

import app.dispatch.IndexedSuspendFunction;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceStartContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final IndexedSuspendFunction service;

    public ServiceStartContinuation(IndexedSuspendFunction indexedSuspendFunction, Continuation continuation) {
        super(continuation);
        this.service = indexedSuspendFunction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.service.invoke(null, this);
    }
}
