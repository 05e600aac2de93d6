/*
 * Suspended state of WifiNetworkCollector.collect. On resume it saves the value, sets the sign bit
 * of state and re-enters collect with a null value and itself.
 */
package app.discovery;

import app.coro.Continuation2;
import lambdas.ContinuationImpl;

public final class ReadContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final WifiNetworkCollector owner;

    public ReadContinuation(final WifiNetworkCollector owner, final Continuation2 continuation2) {
        super(continuation2);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.collect((Object)null, (Continuation2)this);
    }
}
