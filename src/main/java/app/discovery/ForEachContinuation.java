/*
 * Holds the position of BonjourHandshakeCollector.collect inside a loop across a suspension. The
 * iterator and the current element are saved with the speaker and the FlowCollector, so a resumed
 * run goes on from the same item.
 */
package app.discovery;

import app.coro.Continuation2;
import flow.FlowCollector;
import lambdas.ContinuationImpl;

import java.util.Iterator;

public final class ForEachContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public BonjourHandshakeCollector speaker;
    public FlowCollector entry;
    public Iterator iterator;
    public Object current;
    public final BonjourHandshakeCollector owner;

    public ForEachContinuation(final BonjourHandshakeCollector owner, final Continuation2 continuation2) {
        super(continuation2);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        // Stores the resume value, sets the sign bit of state and calls collect again with a null
        // value and itself.
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.collect((Object)null, (Continuation2)this);
    }
}
