/*
 * Holds the suspended state of SpeakerConnector2.connectToNetwork: saved locals in ssid, password
 * and bssid, plus the resume value and a state label.
 */
package app.discovery;

import app.coro.Continuation2;
import lambdas.ContinuationImpl;

public final class ConnectContinuation extends ContinuationImpl {
    public SpeakerConnector2 ssid;
    public String password;
    public String bssid;
    public Object result;
    public int state;
    public final SpeakerConnector2 owner;

    public ConnectContinuation(final SpeakerConnector2 owner, final Continuation2 continuation2) {
        super(continuation2);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        // Keeps the resume value, sets the sign bit of state and re-enters the static method with
        // null arguments, passing itself so the saved fields are used.
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return SpeakerConnector2.connectToNetwork(this.owner, null, null, this);
    }
}
