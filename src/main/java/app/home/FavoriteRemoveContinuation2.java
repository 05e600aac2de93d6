/*
 * Resumption state for FavoritesRepository.updateFavorite, keeping a repository, a string and a
 * FavoriteItem beside the label and result.
 */
package app.home;

import app.coro.Continuation;
import com.dravovex.connect.favorites.model.FavoriteItem;
import coroutines.ContinuationImpl;

public final class FavoriteRemoveContinuation2 extends ContinuationImpl {
    public int label;
    public Object result;
    public final FavoritesRepository remove;
    public FavoritesRepository updateFavorite;
    public String add;
    public FavoriteItem item;

    public FavoriteRemoveContinuation2(final FavoritesRepository remove, final Continuation continuation) {
        super(continuation);
        this.remove = remove;
    }

    /**
     * Records the value, sets the top bit of label and re-enters updateFavorite with a null
     * argument and this object, which holds the saved fields.
     */
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.remove.updateFavorite(null, this);
    }
}
