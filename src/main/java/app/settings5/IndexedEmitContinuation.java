/*
 * Resumes a suspended IndexedEmitter.emit call by storing the resumed value, marking label and
 * calling emit again with this continuation.
 */
package app.settings5;

import app.bluetooth.ui.IndexedEmitter;

import app.coro.Continuation;

import dk.ContinuationImpl;

public final class IndexedEmitContinuation extends ContinuationImpl {
    /**
     * The emitter whose emit call is resumed; fixed at construction.
     */
    public final IndexedEmitter delegate;
    public int label;
    public Object result;

    public IndexedEmitContinuation(IndexedEmitter emitter, Continuation continuation) {
        super(continuation);
        this.delegate = emitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR sets only the sign bit, so the state number in the low bits is kept.
        this.label |= Integer.MIN_VALUE;
        return this.delegate.emit(null, this);
    }
}
