/*
 * Holds the suspended state of VolumeController.toggleMute. Besides result and label, it keeps
 * state and info across the suspension, so the method can reuse them after resuming. On
 * resumption, invokeSuspend re-enters toggleMute with this continuation.
 */
package app.sync;

import app.settings2.VolumeSettingsViewModel;
import app.settings2.VolumeState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VolumeUpdateContinuation extends ContinuationImpl {
    public VolumeState state;
    public VolumeSettingsViewModel info;
    public Object result;
    public final VolumeController owner;
    public int label;

    public VolumeUpdateContinuation(VolumeController volumeController, Continuation continuation2) {
        super(continuation2);
        this.owner = volumeController;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.toggleMute(null, null, this);
    }
}
