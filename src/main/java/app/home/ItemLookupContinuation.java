/*
 * Resumption state for FavoritesRepository.replaceFavorites, keeping a repository, an object, an
 * index and a key beside label and result.
 */
package app.home;

import app.coro.Continuation;
import coroutines.ContinuationImpl;

public final class ItemLookupContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final FavoritesRepository source;
    public FavoritesRepository editHomeConfig;
    public Object name;
    public int index;
    public String key;

    public ItemLookupContinuation(final FavoritesRepository source, final Continuation continuation) {
        super(continuation);
        this.source = source;
    }

    /**
     * Saves the value, sets the top bit of label and re-enters replaceFavorites with null and 0
     * placeholders plus this object.
     */
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.source.replaceFavorites(null, 0, this);
    }
}
