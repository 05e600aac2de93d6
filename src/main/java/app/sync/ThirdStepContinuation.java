/*
 * Holds the suspended state of IndexedSuspendFunction.emit. On resumption, invokeSuspend stores
 * the value, sets the high bit of label and calls emit again with this continuation so it can
 * continue from its saved step.
 */
package app.sync;

import app.dispatch.IndexedSuspendFunction;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ThirdStepContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final IndexedSuspendFunction source;

    public ThirdStepContinuation(IndexedSuspendFunction indexedSuspendFunction, Continuation continuation) {
        super(continuation);
        this.source = indexedSuspendFunction;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.emit(null, this);
    }
}
