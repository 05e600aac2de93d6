/*
 * Continuation for ShareUsageViewModel.setShareUsage. On resume it stores the incoming result,
 * flags resumeState, and calls setShareUsage again with false and itself, so the resumed call
 * always re-enters with false as the argument.
 */
package app.chromecast.setup;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FalseContinuation extends ContinuationImpl {
    public boolean enabled;
    public Object result;
    public int resumeState;
    public final ShareUsageViewModel owner;

    public FalseContinuation(ShareUsageViewModel owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks that this continuation is being resumed
        this.resumeState |= Integer.MIN_VALUE;
        return owner.setShareUsage(false, this);
    }
}
