/*
 * Resumption state for HomeConfigRepository.moveFavorite, holding a repository, a ContentKey, a
 * string, an int and a flag beside label and result.
 */
package app.home;

import app.coro.Continuation;
import coroutines.ContinuationImpl;
import inputsource.ContentKey;

public final class PlaylistContinuation extends ContinuationImpl {
    public boolean Z$0;
    public int I$0;
    public int label;
    public Object result;
    public final HomeConfigRepository source;
    public HomeConfigRepository moveSection;
    public ContentKey fromIndex;
    public String toIndex;

    public PlaylistContinuation(final HomeConfigRepository source, final Continuation continuation) {
        super(continuation);
        this.source = source;
    }

    /**
     * Saves the value, sets the top bit of label and re-enters moveFavorite with null, null, 0 and
     * false placeholders, leaving its state to this object.
     */
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.source.moveFavorite(null, null, 0, false, this);
    }
}
