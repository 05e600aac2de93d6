/*
 * Resumption frame for FavoriteSyncRepository.removeFavorite, keeping the repository and a
 * FavoriteItem with the resumed value and step label.
 */
package app.home;

import com.dravovex.connect.favorites.model.FavoriteItem;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FavoriteAddContinuation extends ContinuationImpl {
    public final FavoriteSyncRepository owner;
    public FavoriteSyncRepository repository;
    public FavoriteItem item;
    public Object result;
    public int label;

    public FavoriteAddContinuation(FavoriteSyncRepository favoriteSyncRepository, Continuation continuation) {
        super(continuation);
        this.owner = favoriteSyncRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit makes removeFavorite resume at the recorded step with this frame,
        // and not begin a new removal.
        this.label |= Integer.MIN_VALUE;
        return owner.removeFavorite(null, this);
    }
}
