/*
 * Continuation for FavoriteSelectorStep.collect: on resume it stores the result, marks labelState
 * and calls collect again with itself and a null collector. The flow field is a public slot for
 * holding the collector across the suspension.
 */
package login2;

import coroutines.Continuation;

import coroutinesinternal.ContinuationImpl;

import flow.FlowCollector;

import app.favorites.FavoriteSelectorStep;

public final class ResumeContinuationN extends ContinuationImpl {
    public FlowCollector flow;
    public final FavoriteSelectorStep outer;
    public Object result;
    public int labelState;

    public ResumeContinuationN(FavoriteSelectorStep favoriteSelectorStep, Continuation continuation) {
        super(continuation);
        this.outer = favoriteSelectorStep;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // the sign bit tells the suspend function that it is being resumed
        this.labelState |= 0x80000000;
        return this.outer.collect(null, this);
    }
}
