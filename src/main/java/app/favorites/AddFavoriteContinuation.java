/*
 * Carries state across suspensions of FavoritesRepository2.delete. Each resume stores the incoming
 * value in result and calls delete again with null and this object. The owner and item fields are
 * written only by code outside this class.
 */
package app.favorites;

import com.dravovex.connect.favorites.model.FavoriteItem;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AddFavoriteContinuation extends ContinuationImpl {
    public FavoritesRepository2 owner;
    public Object result;
    public int label;
    public FavoriteItem item;
    public final FavoritesRepository2 owner2;

    public AddFavoriteContinuation(FavoritesRepository2 owner, Continuation continuation) {
        super(continuation);
        this.owner2 = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner2.delete(null, this);
    }
}
