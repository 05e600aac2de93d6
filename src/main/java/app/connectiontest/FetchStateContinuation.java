/*
 * Resumes TestViewModel.fetchState for one view model: the resumed value is saved in result, label
 * gets its resumption flag, and fetchState is re-entered with this object.
 */
package app.connectiontest;

import app.coro.Continuation;

import dk.ContinuationImpl;

public final class FetchStateContinuation extends ContinuationImpl {
    /**
     * Mutable slot for state kept between suspension and resumption; nothing here sets it.
     */
    public Object cachedValue;
    public Object result;
    public int label;
    public final TestViewModel owner;

    public FetchStateContinuation(TestViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.owner = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The static fetchState is called with the owner passed explicitly.
        return TestViewModel.fetchState(this.owner, this);
    }
}
