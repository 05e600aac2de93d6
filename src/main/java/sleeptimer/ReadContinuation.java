/*
 * Resumption state for IndexedEmitter.emit: saves the resumed value and label, then calls emit
 * again with itself to continue.
 */
package sleeptimer;

import app.bluetooth.ui.IndexedEmitter;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final IndexedEmitter owner;

    public ReadContinuation(IndexedEmitter indexedEmitter, Continuation continuation) {
        super(continuation);
        this.owner = indexedEmitter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit flags a resumption; the lower bits keep the resume point.
        this.label |= 0x80000000;
        return this.owner.emit(null, this);
    }
}
