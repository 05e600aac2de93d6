/*
 * Resume state for a suspended FavoriteSyncRepository.getFavorites call, with a field for the
 * repository next to result and label. invokeSuspend saves the result, sets label's top bit and
 * calls getFavorites with null and this object.
 */
package app.home;

import app.coro.Continuation;
import dk.ContinuationImpl;

public final class RepositoryContinuation extends ContinuationImpl {
    public FavoriteSyncRepository repository;

    public Object result;

    public int label;

    public final FavoriteSyncRepository delegate;

    public RepositoryContinuation(FavoriteSyncRepository favoriteSyncRepository, Continuation continuation) {
        super((Continuation) continuation);
        this.delegate = favoriteSyncRepository;
    }

    @Override // dk.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.getFavorites(null, this);
    }
}
