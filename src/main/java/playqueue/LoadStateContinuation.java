/*
 * Suspended frame for PlayQueueManager.addItem; resuming sets label's top bit and calls addItem
 * with null, false, null and this object, which holds the progress.
 */
package playqueue;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadStateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PlayQueueManager owner;

    public LoadStateContinuation(PlayQueueManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.addItem(null, false, null, this);
    }
}
