/*
 * Resumption frame for FavoritesRepository.saveFavorite, keeping the repository, a FavoriteItem
 * and a name together with the resumed value and step.
 */
package app.home;

import com.dravovex.connect.favorites.model.FavoriteItem;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FavoriteRemoveContinuation extends ContinuationImpl {
    public final FavoritesRepository owner;
    public FavoritesRepository repository;
    public FavoriteItem item;
    public String name;

    public Object result;
    public int label;

    public FavoriteRemoveContinuation(FavoritesRepository favoritesRepository, Continuation continuation) {
        super(continuation);
        this.owner = favoritesRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marking label's sign bit lets saveFavorite see that it is being resumed with this frame,
        // not called with new arguments.
        this.label |= Integer.MIN_VALUE;
        return owner.saveFavorite(null, this);
    }
}
