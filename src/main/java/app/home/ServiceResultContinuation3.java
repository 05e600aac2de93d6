/*
 * Resumption state for HomeStateTransform.createBrowserViewModel, keeping only the service, a
 * label and the resumed value.
 */
package app.home;

import app.coro.Continuation;
import app.favorites.HomeStateTransform;
import coroutines.ContinuationImpl;

public final class ServiceResultContinuation3 extends ContinuationImpl {
    public int label;
    public Object result;
    public final HomeStateTransform service;

    public ServiceResultContinuation3(final HomeStateTransform service, final Continuation continuation) {
        super(continuation);
        this.service = service;
    }

    /**
     * Stores the value, marks label with its top bit via Integer.MIN_VALUE and re-enters
     * createBrowserViewModel with null and this object.
     */
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.service.createBrowserViewModel(null, this);
    }
}
