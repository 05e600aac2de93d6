/*
 * Suspended state of MediaStateFunction.invoke. On resume it stores the value, sets the sign bit
 * of state and re-enters invoke with a null argument and itself.
 */
package app.discovery;

import app.browse.MediaStateFunction;
import app.coro.Continuation2;
import lambdas.ContinuationImpl;

public final class StatusContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final MediaStateFunction owner;

    public StatusContinuation(final MediaStateFunction owner, final Continuation2 continuation2) {
        super(continuation2);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.invoke((Object)null, (Continuation2)this);
    }
}
