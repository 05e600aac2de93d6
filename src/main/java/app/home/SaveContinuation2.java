/*
 * Stores the last result and the label of a suspended HomeStateTransform.invoke call.
 * invokeSuspend writes the result, turns on the top bit of label and calls invoke again with null
 * and this object.
 */
package app.home;

import app.favorites.HomeStateTransform;
import app.coro.Continuation;
import dk.ContinuationImpl;

public final class SaveContinuation2 extends ContinuationImpl {
    public Object result;

    public int label;

    public final HomeStateTransform delegate;

    public SaveContinuation2(HomeStateTransform homeStateTransform, Continuation continuation) {
        super((Continuation) continuation);
        this.delegate = homeStateTransform;
    }

    @Override // dk.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.invoke(null, this);
    }
}
