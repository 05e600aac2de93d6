/*
 * Resume point for MappedFlow.emit: each resume saves the result, flags label and calls emit
 * again, passing null and this continuation.
 */
package app.equalizer;

import app.coro.Continuation;

public final class ApiCallContinuationI extends dk.ContinuationImpl {
    public Object result;
    public int label;
    public final MappedFlow own;

    public ApiCallContinuationI(MappedFlow mapper, Continuation continuation) {
        super(continuation);
        this.own = mapper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit set, low bits kept: 0 becomes 0x80000000.
        this.label = label | 0x80000000;
        return own.emit(null, this);
    }
}
