/*
 * Holds the value a suspended StateCollector emit resumes with, then calls emit again with null
 * and this continuation.
 */
package app.firmware2;

import coroutines.Continuation;

import internal.ContinuationImpl;

import app.ui3.StateCollector;

public final class ApiCallContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final StateCollector call;

    public ApiCallContinuation(StateCollector collector, Continuation continuation) {
        super(continuation);
        this.call = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label while keeping its lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.call.emit(null, this);
    }
}
