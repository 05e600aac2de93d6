/*
 * Resumption state for the static FavoritesRepository.searchItems, keeping the owning repository
 * and a second repository reference.
 */
package app.home;

import app.coro.Continuation;
import coroutines.ContinuationImpl;

public final class HomeConfigContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final FavoritesRepository this$0;
    public FavoritesRepository repository;

    public HomeConfigContinuation(final FavoritesRepository this$0, final Continuation continuation) {
        super(continuation);
        this.this$0 = this$0;
    }

    /**
     * Sets the label's top bit after saving the value, then re-enters searchItems passing the
     * owner explicitly with a null argument.
     */
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return FavoritesRepository.searchItems(this.this$0, null, this);
    }
}
