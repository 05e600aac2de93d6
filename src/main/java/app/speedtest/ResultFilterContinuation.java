/*
 * Suspended state for PairingFlow.emit. Resuming records the value, sets the top bit of label and
 * re-enters emit with a null value and this object, so emit resumes its pending step.
 */
package app.speedtest;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultFilterContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PairingFlow owner;

    public ResultFilterContinuation(PairingFlow pairingFlow, Continuation continuation) {
        super(continuation);
        this.owner = pairingFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
