/*
 * Resumption state for SearchManager.playTrack, holding two objects, a PlaybackController and an
 * index across suspension and re-entering playTrack with itself on resume.
 */
package app.search;

import app.player.PlaybackController;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public Object first;
    public Object second;
    public PlaybackController page;
    public int index;
    public Object result;
    public int label;
    public final SearchManager owner;

    public FetchContinuation(SearchManager searchManager, Continuation continuation2) {
        super(continuation2);
        this.owner = searchManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Integer.MIN_VALUE sets only the sign bit, flagging a resumption without changing the
        // stored step.
        this.label |= Integer.MIN_VALUE;
        return this.owner.playTrack(null, this);
    }
}
