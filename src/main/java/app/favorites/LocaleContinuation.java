/*
 * Resumes HomeStateTransform.invoke by storing the incoming value in result, setting the sign bit
 * of label and calling the owner again with null and this object.
 */
package app.favorites;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LocaleContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final HomeStateTransform owner;

    public LocaleContinuation(HomeStateTransform owner, Continuation continuation) {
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
