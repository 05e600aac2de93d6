/*
 * Resumption frame for the static SpeakerOnboardingClient.getConnectionStatus, keeping the client
 * and the step reached between suspensions.
 */
package app.ble.wifi;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConnectionPollContinuation extends ContinuationImpl {
    public final SpeakerOnboardingClient owner;
    public SpeakerOnboardingClient connection;
    public Object result;
    public int label;

    public ConnectionPollContinuation(SpeakerOnboardingClient speakerOnboardingClient, Continuation continuation) {
        super(continuation);
        this.owner = speakerOnboardingClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label tells getConnectionStatus that it is being resumed with this
        // frame, not called afresh; owner is passed as its client argument.
        this.label |= Integer.MIN_VALUE;
        return SpeakerOnboardingClient.getConnectionStatus(owner, this);
    }
}
