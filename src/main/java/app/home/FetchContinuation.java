/*
 * Resumption frame for HomeStateTransform.invoke; it holds only the transform, the value the
 * coroutine resumed with and the step label.
 */
package app.home;

import app.favorites.HomeStateTransform;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public final HomeStateTransform owner;
    public Object result;
    public int label;

    public FetchContinuation(HomeStateTransform homeStateTransform, Continuation continuation) {
        super(continuation);
        this.owner = homeStateTransform;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        int resumptionPoint = label;
        // The original step stays in the low bits; adding the sign bit tells invoke to resume from
        // there.
        this.label = resumptionPoint | Integer.MIN_VALUE;
        Object outcome = owner.invoke(null, this);
        return outcome;
    }
}
