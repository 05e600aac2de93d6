/*
 * Resumes the static FavoritesRepository2.loadFavorites, passing owner2 as the repository. The
 * mutable owner field is left for outside code, and each resume saves the incoming value in result
 * first.
 */
package app.favorites;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveContinuation extends ContinuationImpl {
    public FavoritesRepository2 owner;
    public Object result;
    public int label;
    public final FavoritesRepository2 owner2;

    public SaveContinuation(FavoritesRepository2 owner, Continuation continuation) {
        super(continuation);
        this.owner2 = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return FavoritesRepository2.loadFavorites(this.owner2, null, this);
    }
}
