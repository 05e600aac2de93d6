package app.playqueue;

import app.api.ApiClient;
import com.dravovex.streamunlimitedapi.model.base.ApiPath;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resumption state for PlayQueueRequests.sendWithRetries; the object's single instance is
 * reached statically, so it holds no owner reference.
 */
public final class PlayQueueContinuation extends ContinuationImpl {
    public ApiClient session;
    public ApiPath path;
    public Object first;
    public int startIndex;
    public int count;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption; the null and 0 arguments are not used as input.
        this.label |= 0x80000000;
        return PlayQueueRequests.INSTANCE.sendWithRetries(null, null, null, 0, this);
    }

    public PlayQueueContinuation(Continuation continuation) {
        super(continuation);
    }
}
