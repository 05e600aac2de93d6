/*
 * Resumption state for FavoritesRepository.removeFavorite, keeping a repository and a FavoriteItem
 * next to the label and resumed result.
 */
package app.home;

import app.coro.Continuation;
import com.dravovex.connect.favorites.model.FavoriteItem;
import coroutines.ContinuationImpl;

public final class FavoriteLookupContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final FavoritesRepository source;
    public FavoritesRepository remove;
    public FavoriteItem updateFavorite;

    public FavoriteLookupContinuation(final FavoritesRepository source, final Continuation continuation) {
        super(continuation);
        this.source = source;
    }

    /**
     * Records the value, marks label with its top bit and calls removeFavorite again with a null
     * item and this object.
     */
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.source.removeFavorite(null, this);
    }
}
