/*
 * Suspended state of the static SpeakerConnector2.setUpNetwork. The connector and its WifiInfo are
 * saved as locals, and outer is the instance the call is re-entered on.
 */
package app.discovery;

import android.net.wifi.WifiInfo;

import app.coro.Continuation2;
import lambdas.ContinuationImpl;

public final class WifiContinuation extends ContinuationImpl {
    public SpeakerConnector2 owner;
    public WifiInfo info;
    public Object result;
    public int state;
    public final SpeakerConnector2 outer;

    public WifiContinuation(final SpeakerConnector2 outer, final Continuation2 continuation2) {
        super(continuation2);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        // Stores the resume value, sets the sign bit of state and passes outer, null and itself
        // back to setUpNetwork.
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return SpeakerConnector2.setUpNetwork(this.outer, null, this);
    }
}
