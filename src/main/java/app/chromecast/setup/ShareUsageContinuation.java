/*
 * Continuation for ShareUsageViewModel2.setShareUsage. When resumed it stores the incoming result,
 * flags resumeState, and calls setShareUsage again with false and itself as arguments, returning
 * that call's result, which may be the suspended marker.
 */
package app.chromecast.setup;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ShareUsageContinuation extends ContinuationImpl {
    public boolean enabled;
    public Object result;
    public int resumeState;
    public final ShareUsageViewModel2 owner;

    public ShareUsageContinuation(ShareUsageViewModel2 owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks that this continuation is being resumed
        this.resumeState |= Integer.MIN_VALUE;
        return owner.setShareUsage(false, this);
    }
}
