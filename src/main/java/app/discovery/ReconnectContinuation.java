/*
 * Suspended state of WifiNetworkConnector.watchNetwork. Resuming stores the value, sets the sign
 * bit of state and calls watchNetwork again with null and this continuation.
 */
package app.discovery;

import app.coro.Continuation2;
import lambdas.ContinuationImpl;

public final class ReconnectContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final WifiNetworkConnector owner;

    public ReconnectContinuation(final WifiNetworkConnector owner, final Continuation2 continuation2) {
        super(continuation2);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.watchNetwork(null, this);
    }
}
