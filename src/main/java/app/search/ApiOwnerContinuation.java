/*
 * Resumption state for SearchManager.findSubmitFields: records the resumed value and label, then
 * re-enters findSubmitFields with itself so the search continues.
 */
package app.search;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApiOwnerContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SearchManager owner;

    public ApiOwnerContinuation(SearchManager searchManager, Continuation continuation) {
        super(continuation);
        this.owner = searchManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit distinguishes a resumption from a fresh call.
        this.label |= 0x80000000;
        return this.owner.findSubmitFields(null, this);
    }
}
