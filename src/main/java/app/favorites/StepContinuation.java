/*
 * Stores the incoming value in result, sets the sign bit of label and calls
 * HomeStateTransform.invoke again with null and this object, so a suspended invoke can continue.
 */
package app.favorites;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final HomeStateTransform owner;

    public StepContinuation(HomeStateTransform owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.invoke(null, this);
    }
}
