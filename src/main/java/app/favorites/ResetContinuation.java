/*
 * Resumes FavoritesRepository.fetchFavoriteItems through its static form. After saving the
 * incoming value in result, it passes the owner repository explicitly together with null and this
 * continuation.
 */
package app.favorites;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResetContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FavoritesRepository owner;

    public ResetContinuation(FavoritesRepository owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return FavoritesRepository.fetchFavoriteItems(owner, null, this);
    }
}
