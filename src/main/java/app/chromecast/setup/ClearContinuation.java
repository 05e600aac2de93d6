/*
 * Continuation for a suspending call to IndexedEmitter.emit. When resumed it keeps the incoming
 * result, flags resumeState, and re-enters emit with a null value and itself as the continuation,
 * returning whatever emit returns.
 */
package app.chromecast.setup;

import app.bluetooth.ui.IndexedEmitter;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClearContinuation extends ContinuationImpl {
    public Object result;
    public int resumeState;
    public final IndexedEmitter repository;

    public ClearContinuation(IndexedEmitter repository, Continuation continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks that this continuation is being resumed
        this.resumeState |= Integer.MIN_VALUE;
        return this.repository.emit(null, this);
    }
}
