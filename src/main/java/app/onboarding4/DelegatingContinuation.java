/*
 * Continuation for a suspended MediaStateFunction.emit call. On resume it stores the result, marks
 * resumeState, and re-enters emit with a null value and itself, returning emit's result, which may
 * be the suspended marker.
 */
package app.onboarding4;

import app.browse.MediaStateFunction;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DelegatingContinuation extends ContinuationImpl {
    public Object result;
    public int resumeState;
    public final MediaStateFunction owner;

    public DelegatingContinuation(MediaStateFunction owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks that this continuation is being resumed
        this.resumeState |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
