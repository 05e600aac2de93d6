/*
 * Resumption state for SearchManager.submitSearch, keeping a client, an ApiPath and two objects
 * across suspensions; on resume it calls the static submitSearch with the owner and itself.
 */
package app.search;

import com.dravovex.streamunlimitedapi.model.base.ApiPath;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApiPathContinuation extends ContinuationImpl {
    public SearchManager client;
    public Object first;
    public Object result;
    public int label;
    public final SearchManager owner;
    public ApiPath path;
    public Object second;

    public ApiPathContinuation(SearchManager searchManager, Continuation continuation) {
        super(continuation);
        this.owner = searchManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit marks a resumption while the low bits keep the resume point.
        this.label |= 0x80000000;
        return SearchManager.submitSearch(this.owner, null, this);
    }
}
