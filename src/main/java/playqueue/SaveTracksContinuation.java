/*
 * Suspended state of PlayQueueManager.replaceQueue, holding the item list and a manager reference
 * across a suspension; resuming calls replaceQueue with a null argument and this object after
 * setting label's top bit.
 */
package playqueue;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveTracksContinuation extends ContinuationImpl {
    public List items;
    public Object result;
    public int label;
    public final PlayQueueManager owner;
    public PlayQueueManager queue;

    public SaveTracksContinuation(PlayQueueManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.replaceQueue(null, this);
    }
}
