/*
 * Resumption frame for FavoriteSelectorStep.collect, keeping the step, the resumed value and the
 * label between suspensions.
 */
package app.home;

import app.favorites.FavoriteSelectorStep;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuation extends ContinuationImpl {
    public final FavoriteSelectorStep owner;
    public Object result;
    public int label;

    public SyncContinuation(FavoriteSelectorStep favoriteSelectorStep, Continuation continuation) {
        super(continuation);
        this.owner = favoriteSelectorStep;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        int resumptionPoint = label;
        // The sign bit added here tells collect to resume from the saved step with this frame and
        // not treat the call as a fresh collection.
        this.label = resumptionPoint | Integer.MIN_VALUE;
        Object outcome = owner.collect(null, this);
        return outcome;
    }
}
