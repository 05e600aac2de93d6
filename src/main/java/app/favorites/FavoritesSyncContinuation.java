/*
 * Carries state for a suspended FavoritesRepository.migrateFavorites call. Here invokeSuspend
 * saves the resumed value in lastValue, not in result, and leaves result, items and timestamp to
 * outside code. It then calls migrateFavorites again with null and this object.
 */
package app.favorites;

import java.util.ArrayList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FavoritesSyncContinuation extends ContinuationImpl {
    public ArrayList items;
    public Object lastValue;
    public int label;
    public long timestamp;
    public Object result;
    public final FavoritesRepository owner;

    public FavoritesSyncContinuation(FavoritesRepository owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object lastValue) {
        this.lastValue = lastValue;
        this.label |= Integer.MIN_VALUE;
        return owner.migrateFavorites(null, this);
    }
}
