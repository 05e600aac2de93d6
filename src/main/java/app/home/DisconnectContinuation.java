/*
 * Resume state for a suspended FavoriteSelectorStep.collect call. invokeSuspend stores the value
 * it is resumed with, sets the top bit of label and calls collect again, passing null and this
 * object.
 */
package app.home;

import app.favorites.FavoriteSelectorStep;
import app.coro.Continuation;
import dk.ContinuationImpl;

public final class DisconnectContinuation extends ContinuationImpl {
    public Object result;

    public int label;

    public final FavoriteSelectorStep delegate;

    public DisconnectContinuation(FavoriteSelectorStep favoriteSelectorStep, Continuation continuation) {
        super((Continuation) continuation);
        this.delegate = favoriteSelectorStep;
    }

    @Override // dk.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.collect(null, this);
    }
}
