/*
 * Suspended state of PlayQueueManager.removeItems, holding the selected items Set and a manager
 * reference across a suspension; resuming calls removeItems with a null argument and this object.
 */
package playqueue;

import java.util.Set;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveQueueContinuation extends ContinuationImpl {
    public Object result;
    public Set selectedItems;
    public int label;
    public final PlayQueueManager owner;
    public PlayQueueManager queue;

    public SaveQueueContinuation(PlayQueueManager owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.removeItems(null, this);
    }
}
