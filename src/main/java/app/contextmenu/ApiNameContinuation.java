/*
 * Coroutine frame that, on each resume, stores the resumed value in result, sets the sign bit of
 * label, and calls BrowserRepository.fetchItemRoles again with a null argument and itself as the
 * continuation.
 */
package app.contextmenu;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApiNameContinuation extends ContinuationImpl {
    public final BrowserRepository api;
    public String name;
    public Object result;
    public int label;

    public ApiNameContinuation(BrowserRepository browserRepository, Continuation continuation) {
        super(continuation);
        this.api = browserRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.api.fetchItemRoles(null, this);
    }
}
