/*
 * Resumption frame for SpeakerOnboardingClient.getWifiList, with room for a text buffer, a read
 * position and the last token seen between suspensions.
 */
package app.ble.wifi;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConnectionReadContinuation extends ContinuationImpl {
    public final SpeakerOnboardingClient owner;
    public SpeakerOnboardingClient connection;
    public StringBuilder buffer;
    public int position;
    public String lastToken;

    public Object result;
    public int label;

    public ConnectionReadContinuation(SpeakerOnboardingClient client, Continuation continuation) {
        super(continuation);
        this.owner = client;
    }

    @Override
    public final Object invokeSuspend(Object state) {
        this.result = state;
        // Flagging label's sign bit before re-entering getWifiList lets it pick up at the saved
        // step with this frame's buffer and position.
        this.label |= Integer.MIN_VALUE;
        return SpeakerOnboardingClient.getWifiList(owner, this);
    }
}
