/*
 * Resumption state for SearchManager.loadRoles: keeps a client, an ApiClient and a URL string, and
 * on resume calls the static loadRoles with the owner and itself.
 */
package app.search;

import app.api.ApiClient;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UrlContinuation extends ContinuationImpl {
    public SearchManager client;
    public ApiClient response;
    public String url;
    public Object result;
    public int label;
    public final SearchManager owner;

    public UrlContinuation(SearchManager searchManager, Continuation continuation) {
        super(continuation);
        this.owner = searchManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit tells loadRoles it is resuming, not starting.
        this.label |= 0x80000000;
        return SearchManager.loadRoles(this.owner, null, null, this);
    }
}
