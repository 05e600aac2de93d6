/*
 * Holds the suspended state of SpeakerOnboardingClient.loginWifi: fields for the client, a name
 * and a SpeakerWiFi device, plus the resumed value and the step label.
 */
package app.ble.wifi;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConnectionNameContinuation extends ContinuationImpl {
    public final SpeakerOnboardingClient owner;
    public SpeakerOnboardingClient connection;
    public String name;
    public SpeakerWiFi device;

    public Object result;
    public int label;

    public ConnectionNameContinuation(SpeakerOnboardingClient client, Continuation continuation) {
        super(continuation);
        this.owner = client;
    }

    @Override
    public final Object invokeSuspend(Object state) {
        this.result = state;
        // Setting the sign bit marks the call as a resumption, so loginWifi continues from the
        // step saved in label and does not start again.
        this.label |= Integer.MIN_VALUE;
        return owner.loginWifi(null, null, this);
    }
}
