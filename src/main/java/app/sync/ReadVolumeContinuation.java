/*
 * Holds the suspended state of StateCollector.collect. On resumption, invokeSuspend records the
 * delivered value in result, marks label and re-enters collect with this object as its
 * continuation.
 */
package app.sync;

import app.ui3.StateCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadVolumeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final StateCollector source;

    public ReadVolumeContinuation(StateCollector uiViewModel3, Continuation continuation2) {
        super(continuation2);
        this.source = uiViewModel3;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.collect(null, this);
    }
}
