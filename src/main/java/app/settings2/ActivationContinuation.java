/*
 * Resume state for a suspended VolumeSettingsViewModel.applyVolumeLimit call, keeping the view
 * model and a boolean flag next to result and label. invokeSuspend saves the result, sets label's
 * top bit and calls applyVolumeLimit with false and this object.
 */
package app.settings2;

import app.coro.Continuation;
import dk.ContinuationImpl;

public final class ActivationContinuation extends ContinuationImpl {
    public VolumeSettingsViewModel owner;

    public boolean flag;

    public Object result;

    public int label;

    public final VolumeSettingsViewModel delegate;

    public ActivationContinuation(VolumeSettingsViewModel volumeSettingsViewModel, Continuation continuation) {
        super((Continuation) continuation);
        this.delegate = volumeSettingsViewModel;
    }

    @Override // dk.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.applyVolumeLimit(false, this);
    }
}
