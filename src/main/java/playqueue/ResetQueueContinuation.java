/*
 * Suspended state of PlayQueueManager.moveItem, keeping a count, an index and a cached manager
 * reference; resuming re-enters moveItem with zero positions and this object, whose fields hold
 * the real progress.
 */
package playqueue;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResetQueueContinuation extends ContinuationImpl {
    public int count;
    public int index;
    public Object result;
    public int label;
    public final PlayQueueManager owner;
    public PlayQueueManager cachedQueue;

    public ResetQueueContinuation(PlayQueueManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.moveItem(0, 0, this);
    }
}
