/*
 * Resume state for a suspended FavoritesSyncer.syncFavorites call, keeping the syncer, a raw item
 * list and a string key next to result and label. invokeSuspend records the result, sets label's
 * top bit and re-enters syncFavorites with null and itself.
 */
package app.home;

import app.coro.Continuation;
import dk.ContinuationImpl;
import java.util.List;

public final class FavoriteListContinuation extends ContinuationImpl {
    public FavoritesSyncer repository;

    public List items;

    public String key;

    public Object result;

    public int label;

    public final FavoritesSyncer delegate;

    public FavoriteListContinuation(FavoritesSyncer favoritesSyncer, Continuation continuation) {
        super((Continuation) continuation);
        this.delegate = favoritesSyncer;
    }

    @Override // dk.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.syncFavorites(null, this);
    }
}
