/*
 * Continuation for an IndexedSuspendFunction that, on resumption, keeps the result, marks label
 * and calls the owner's invoke again with itself.
 */
package app.dispatch;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuationK extends ContinuationImpl {
    public Object result;
    public int label;
    public final IndexedSuspendFunction owner;

    public ResultContinuationK(IndexedSuspendFunction owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.result = input;
        // OR-ing the sign bit leaves the lower bits: label 5 becomes 0x80000005.
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }
}
