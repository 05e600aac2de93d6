/*
 * Continuation frame for AppHelpers.loadWithTimeout, holding only the resumed result and the state
 * label.
 */
package app.speaker5;

import app.collections.util.AppHelpers;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SpeakerContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public SpeakerContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign-bit flag tells loadWithTimeout to continue from the saved label rather than
        // start afresh.
        this.label |= Integer.MIN_VALUE;
        return AppHelpers.loadWithTimeout(null, null, this);
    }
}
