/*
 * Holds the resumed value of a suspended HomeStateTransform invoke in result and calls invoke
 * again with null and itself.
 */
package app.firmware2;

import coroutines.Continuation;

import app.favorites.HomeStateTransform;

import internal.ContinuationImpl;

public final class RepositoryContinuationC extends ContinuationImpl {
    public Object result;
    public int label;
    public final HomeStateTransform repository;

    public RepositoryContinuationC(HomeStateTransform transform, Continuation continuation) {
        super(continuation);
        this.repository = transform;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Turns on the sign bit of label while keeping its lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.repository.invoke(null, this);
    }
}
