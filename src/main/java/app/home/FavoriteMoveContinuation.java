/*
 * Resumption frame for FavoriteSyncRepository.sortFavorites, with slots for an item, a name and an
 * index kept across suspensions.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FavoriteMoveContinuation extends ContinuationImpl {
    public final FavoriteSyncRepository owner;
    public FavoriteSyncRepository favorites;
    public Object item;
    public String name;
    public int index;

    public Object result;
    public int label;

    public FavoriteMoveContinuation(FavoriteSyncRepository favorites, Continuation continuation) {
        super(continuation);
        this.owner = favorites;
    }

    @Override
    public final Object invokeSuspend(Object state) {
        this.result = state;
        // The sign bit flags a resumption, so sortFavorites continues at the saved step and reads
        // its state back from these fields.
        this.label |= Integer.MIN_VALUE;
        return owner.sortFavorites(null, 0, this);
    }
}
