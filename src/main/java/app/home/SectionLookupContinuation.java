/*
 * Resumption state for FavoritesRepository.lookupSection, keeping a repository and a key next to
 * the label and result.
 */
package app.home;

import app.coro.Continuation;
import coroutines.ContinuationImpl;

public final class SectionLookupContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final FavoritesRepository source;
    public FavoritesRepository repository;
    public String key;

    public SectionLookupContinuation(final FavoritesRepository source, final Continuation continuation) {
        super(continuation);
        this.source = source;
    }

    /**
     * Saves the value, sets the top bit of label and calls lookupSection again with a null key and
     * this object.
     */
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.source.lookupSection(null, this);
    }
}
