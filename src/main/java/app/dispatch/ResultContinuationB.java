/*
 * Continuation for a suspend call on a HomeStateTransform: on resumption it records the result,
 * flags label and calls the source's invoke again with itself as the continuation.
 */
package app.dispatch;

import app.favorites.HomeStateTransform;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuationB extends ContinuationImpl {
    public Object result;
    public int label;
    public final HomeStateTransform source;

    public ResultContinuationB(HomeStateTransform source, Continuation continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.result = input;
        // OR-ing Integer.MIN_VALUE sets only the sign bit, e.g. label 1 becomes 0x80000001,
        // leaving the lower bits intact.
        this.label |= Integer.MIN_VALUE;
        return this.source.invoke(null, this);
    }
}
