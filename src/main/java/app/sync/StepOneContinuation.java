/*
 * Holds the suspended state of VolumeController.decreaseVolumeByStep. On resumption, invokeSuspend
 * records the delivered value in result, flags label and calls the method again with null
 * arguments and this continuation.
 */
package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepOneContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final VolumeController owner;

    public StepOneContinuation(VolumeController volumeController, Continuation continuation2) {
        super(continuation2);
        this.owner = volumeController;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.decreaseVolumeByStep(null, null, this);
    }
}
