/*
 * Resumes FavoriteSelectorStep.collect after a suspension. It saves the incoming value in result,
 * sets the sign bit of label and calls collect again with null and this continuation.
 */
package app.favorites;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FavoriteSelectorStep owner;

    public FetchContinuation(FavoriteSelectorStep owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.collect(null, this);
    }
}
