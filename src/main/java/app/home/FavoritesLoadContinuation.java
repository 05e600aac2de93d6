/*
 * Resumption state for a HomeConfigRepository browse-section loader, holding a repository, a key,
 * a BrowseSection and a flag beside label and result.
 */
package app.home;

import app.coro.Continuation;
import browse.BrowseSection;
import coroutines.ContinuationImpl;

public final class FavoritesLoadContinuation extends ContinuationImpl {
    public boolean Z$0;
    public int label;
    public Object result;
    public final HomeConfigRepository source;
    public HomeConfigRepository repository;
    public String key;
    public BrowseSection section;

    public FavoritesLoadContinuation(final HomeConfigRepository source, final Continuation continuation) {
        super(continuation);
        this.source = source;
    }

    /**
     * Records the value, sets the top bit of label and re-enters the loader with null, null and
     * false, so it must resume from this object's fields.
     */
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.source.loadTidalBrowseSection(null, null, false, this);
    }
}
