/*
 * Holds the suspended state of FavoritesSyncCollector.loadPlaylistTracks, keeping a list and a
 * string in the L$ fields. invokeSuspend re-enters that method with this object.
 */
package app.home;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation2 extends ContinuationImpl {
    public FavoritesSyncCollector L$0;
    public List L$1;
    public String L$2;
    public Object result;
    public int label;
    public final FavoritesSyncCollector this$0;

    public FetchContinuation2(FavoritesSyncCollector favoritesSyncCollector, Continuation continuation2) {
        super(continuation2);
        this.this$0 = favoritesSyncCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks a resume and leaves the rest of label unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadPlaylistTracks(null, this);
    }
}
