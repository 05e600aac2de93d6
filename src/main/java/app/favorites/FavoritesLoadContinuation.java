/*
 * Resumes FavoritesRepository.hasMigratedFavorites. It keeps the incoming value in result, sets
 * the sign bit of label, and calls the method again with this object as its only argument.
 */
package app.favorites;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FavoritesLoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FavoritesRepository owner;

    public FavoritesLoadContinuation(FavoritesRepository owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.hasMigratedFavorites(this);
    }
}
