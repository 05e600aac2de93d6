/*
 * Carries state for a suspended FavoritesSyncer.syncFavorites call, including the keys list and
 * the current key, which code outside this class writes. Resuming stores the incoming value in
 * result and calls syncFavorites again with null and this object.
 */
package app.favorites;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FavoriteListContinuation extends ContinuationImpl {
    public FavoritesSyncer owner;
    public List keys;
    public String key;
    public Object result;
    public int label;
    public final FavoritesSyncer owner2;

    public FavoriteListContinuation(FavoritesSyncer owner, Continuation continuation) {
        super(continuation);
        this.owner2 = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner2.syncFavorites(null, this);
    }
}
