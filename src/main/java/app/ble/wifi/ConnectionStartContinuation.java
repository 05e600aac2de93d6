/*
 * Resumption frame for SpeakerOnboardingClient.readPublicKey; it keeps only the client, the
 * resumed value and the step label.
 */
package app.ble.wifi;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConnectionStartContinuation extends ContinuationImpl {
    public final SpeakerOnboardingClient owner;
    public Object result;
    public int label;

    public ConnectionStartContinuation(SpeakerOnboardingClient speakerOnboardingClient, Continuation continuation) {
        super(continuation);
        this.owner = speakerOnboardingClient;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        int resumptionPoint = label;
        // OR-ing in Integer.MIN_VALUE keeps the saved step in the low bits while marking this as a
        // resumption for readPublicKey.
        this.label = resumptionPoint | Integer.MIN_VALUE;
        Object outcome = owner.readPublicKey(this);
        return outcome;
    }
}
