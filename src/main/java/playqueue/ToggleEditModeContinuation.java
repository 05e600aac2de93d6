/*
 * Suspended state of PlayQueueManager.enqueueRequest, keeping the enabled flag, a manager
 * reference and a track across a suspension; resuming calls enqueueRequest with null, false and
 * this object after setting label's top bit.
 */
package playqueue;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import o5.v_2;

public final class ToggleEditModeContinuation extends ContinuationImpl {
    public boolean enabled;
    public Object result;
    public int label;
    public final PlayQueueManager owner;
    public PlayQueueManager queue;
    public v_2 track;

    public ToggleEditModeContinuation(PlayQueueManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.enqueueRequest(null, false, this);
    }
}
