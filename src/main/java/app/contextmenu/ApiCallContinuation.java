/*
 * Coroutine frame for BrowserRepository.fetchRows, built on ContinuationImpl so the wrapped
 * continuation is resumed when the call finishes. Each resume stores the value, flags state, and
 * re-enters fetchRows with itself as the continuation.
 */
package app.contextmenu;

import app.settings.Account2;
import com.dravovex.streamunlimitedapi.model.ApiRoles;
import com.dravovex.streamunlimitedapi.model.base.ApiPath;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import playback.source.Request;

public final class ApiCallContinuation extends ContinuationImpl {
    public BrowserRepository api;
    public final BrowserRepository gateway;
    public int label;
    public Request request;
    public Object result;
    public int state;
    public Account2 account;
    public ApiPath path;
    public ApiRoles roles;

    public ApiCallContinuation(BrowserRepository browserRepository, Continuation continuation) {
        super(continuation);
        this.gateway = browserRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Here the sign bit goes on state, not label, so label is untouched by a resume.
        this.state |= Integer.MIN_VALUE;
        return this.gateway.fetchRows(null, null, null, null, null, 0, this);
    }
}
