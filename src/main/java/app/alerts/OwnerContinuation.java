/*
 * Resumption state for IndexedSuspendFunction.invoke: it keeps the value the coroutine resumes
 * with and a label, and on resume re-enters invoke with itself as the continuation.
 */
package app.alerts;

import app.dispatch.IndexedSuspendFunction;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OwnerContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final IndexedSuspendFunction owner;

    public OwnerContinuation(IndexedSuspendFunction suspendFunction, Continuation continuation) {
        super(continuation);
        this.owner = suspendFunction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit lets invoke tell a resumption from a fresh call, while the lower
        // bits keep the resume point.
        this.label |= 0x80000000;
        return this.owner.invoke(null, this);
    }
}
