/*
 * Resume state for a suspended FavoriteSyncRepository.uploadFavorite call, with fields for the
 * repository, the favorite item and a string key besides result and label. invokeSuspend stores
 * the result, sets label's top bit and calls uploadFavorite with null and this object.
 */
package app.home;

import app.coro.Continuation;
import com.dravovex.connect.favorites.model.FavoriteItem;
import dk.ContinuationImpl;

public final class FavoriteItemContinuation extends ContinuationImpl {
    public FavoriteSyncRepository repository;

    public FavoriteItem item;

    public String key;

    public Object result;

    public int label;

    public final FavoriteSyncRepository delegate;

    public FavoriteItemContinuation(FavoriteSyncRepository favoriteSyncRepository, Continuation continuation) {
        super((Continuation) continuation);
        this.delegate = favoriteSyncRepository;
    }

    @Override // dk.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.uploadFavorite(null, this);
    }
}
