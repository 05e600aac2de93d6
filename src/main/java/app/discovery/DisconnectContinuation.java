/*
 * Suspended state of SpeakerConnector2.restoreInitialNetwork, with saved locals in ssid, bssid,
 * network and wifi, plus the resume value and a state label.
 */
package app.discovery;

import app.coro.Continuation2;
import lambdas.ContinuationImpl;

public final class DisconnectContinuation extends ContinuationImpl {
    public Object ssid;
    public Object bssid;
    public Object network;
    public Object wifi;
    public Object result;
    public int state;
    public final SpeakerConnector2 owner;

    public DisconnectContinuation(final SpeakerConnector2 owner, final Continuation2 continuation2) {
        super(continuation2);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        // On resume it stores the value, sets the sign bit of state and re-enters
        // restoreInitialNetwork with null arguments and itself.
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.restoreInitialNetwork(null, null, this);
    }
}
