/*
 * Suspended state of SpeakerConnector.scan. The resume value goes into second, next to a saved
 * first value.
 */
package app.discovery;

import app.coro.Continuation2;
import lambdas.ContinuationImpl;

public final class SpeakerStateContinuation extends ContinuationImpl {
    public Object first;
    public Object second;
    public int state;
    public final SpeakerConnector owner;

    public SpeakerStateContinuation(final SpeakerConnector owner, final Continuation2 continuation2) {
        super(continuation2);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object second) {
        // After setting the sign bit of state, it re-enters scan with null arguments and itself.
        this.second = second;
        this.state |= Integer.MIN_VALUE;
        return this.owner.scan(null, null, this);
    }
}
