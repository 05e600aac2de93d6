/*
 * Holds the suspended state of IndexedSuspendFunction.emit. When the coroutine resumes,
 * invokeSuspend keeps the delivered value in result and re-enters emit, passing this object so
 * emit can carry on from the point recorded in label.
 */
package app.sync;

import app.dispatch.IndexedSuspendFunction;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FirstStepContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final IndexedSuspendFunction source;

    public FirstStepContinuation(IndexedSuspendFunction indexedSuspendFunction, Continuation continuation) {
        super(continuation);
        this.source = indexedSuspendFunction;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // high bit marks the call as a resumption of the suspended method
        this.label |= Integer.MIN_VALUE;
        // emit receives this continuation, not a new one, so it can see the flagged label and the
        // stored result.
        return this.source.emit(null, this);
    }
}
