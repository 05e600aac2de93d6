/*
 * Resume state for a suspended FavoriteSyncRepository.findFavoriteByPath call, keeping the
 * repository and a name string with result and label. invokeSuspend saves the result, sets label's
 * top bit and re-enters findFavoriteByPath with null and itself.
 */
package app.home;

import app.coro.Continuation;
import dk.ContinuationImpl;

public final class NameContinuation extends ContinuationImpl {
    public FavoriteSyncRepository repository;

    public String name;

    public Object result;

    public int label;

    public final FavoriteSyncRepository delegate;

    public NameContinuation(FavoriteSyncRepository favoriteSyncRepository, Continuation continuation) {
        super((Continuation) continuation);
        this.delegate = favoriteSyncRepository;
    }

    @Override // dk.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.findFavoriteByPath(null, this);
    }
}
