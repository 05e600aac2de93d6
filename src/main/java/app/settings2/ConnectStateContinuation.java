/*
 * Resume state for a suspended SpeakerSettings.setStandbyMode call, keeping the settings object in
 * owner alongside result and label. invokeSuspend saves the result, sets label's top bit and
 * re-enters setStandbyMode with null and this object.
 */
package app.settings2;

import app.speaker.SpeakerSettings;
import app.coro.Continuation;
import dk.ContinuationImpl;

public final class ConnectStateContinuation extends ContinuationImpl {
    public SpeakerSettings owner;

    public Object result;

    public int label;

    public final SpeakerSettings delegate;

    public ConnectStateContinuation(SpeakerSettings apiSettingsController, Continuation continuation) {
        super((Continuation) continuation);
        this.delegate = apiSettingsController;
    }

    @Override // dk.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.setStandbyMode(null, this);
    }
}
