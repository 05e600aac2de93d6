/*
 * Resume state for a suspended VolumeSettingsViewModel.limitVolume call, keeping the view model
 * and an int value next to result and label. invokeSuspend saves the result, sets label's top bit
 * and calls limitVolume with 0 and this object.
 */
package app.settings2;

import app.coro.Continuation;
import dk.ContinuationImpl;

public final class ResetDelayContinuation extends ContinuationImpl {
    public VolumeSettingsViewModel owner;

    public int value;

    public Object result;

    public int label;

    public final VolumeSettingsViewModel delegate;

    public ResetDelayContinuation(VolumeSettingsViewModel volumeSettingsViewModel, Continuation continuation) {
        super((Continuation) continuation);
        this.delegate = volumeSettingsViewModel;
    }

    @Override // dk.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.limitVolume(0, this);
    }
}
