/*
 * Suspended state of SpeakerConnector.disableWifi. The source connector and the Network are saved
 * so the method can pick them up again after suspending.
 */
package app.discovery;

import android.net.Network;

import app.coro.Continuation2;
import lambdas.ContinuationImpl;

public final class NetworkContinuation extends ContinuationImpl {
    public SpeakerConnector source;
    public Network network;
    public Object result;
    public int state;
    public final SpeakerConnector owner;

    public NetworkContinuation(final SpeakerConnector owner, final Continuation2 continuation2) {
        super(continuation2);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        // The sign bit set on state can be tested by disableWifi to tell a resumption from a fresh
        // call.
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.disableWifi(null, null, this);
    }
}
