/*
 * Holds the suspended state of VolumeController.setVolumeBySlider. On resumption, invokeSuspend
 * saves the value in result, flags label and calls the method again with placeholder arguments
 * plus this continuation.
 */
package app.sync;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SetVolumeContinuation extends ContinuationImpl {
    public Object result;
    public final VolumeController owner;
    public int label;

    public SetVolumeContinuation(VolumeController volumeController, Continuation continuation2) {
        super(continuation2);
        this.owner = volumeController;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.setVolumeBySlider(null, null, 0, this);
    }
}
