/*
 * Keeps the suspended state of ConnectionRunner.describe. On resumption, invokeSuspend stores the
 * incoming result, sets the sign bit of label and calls describe again with this object as the
 * continuation.
 */
package app.gatt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DescribeContinuation extends ContinuationImpl {
    public final ConnectionRunner owner;
    public ConnectionRunner first;
    public Object result;
    public ConnectionRunner second;
    public int label;

    public DescribeContinuation(ConnectionRunner owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.describe(this);
    }
}
