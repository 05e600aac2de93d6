/*
 * Suspended frame of IndexedEmitter.emit. Resuming records the result, sets label's top bit and
 * calls emit again with a null value and this object, which carries the step reached.
 */
package app.speedtest;

import app.bluetooth.ui.IndexedEmitter;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultWatchContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final IndexedEmitter owner;

    public ResultWatchContinuation(IndexedEmitter indexedEmitter, Continuation continuation) {
        super(continuation);
        this.owner = indexedEmitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
