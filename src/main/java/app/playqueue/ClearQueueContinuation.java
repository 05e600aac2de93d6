/*
 * Resumption state for ClearQueueWorker.doWork: keeps an index, the resumed value and a label, and
 * hands itself back to doWork when the coroutine resumes.
 */
package app.playqueue;

import com.dravovex.connect.player.workers.ClearQueueWorker;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClearQueueContinuation extends ContinuationImpl {

    public int index;
    public Object result;
    public int label;
    public final ClearQueueWorker worker;

    public ClearQueueContinuation(ClearQueueWorker clearQueueWorker, Continuation continuation2) {
        super(continuation2);
        this.worker = clearQueueWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells doWork this is a resumption, not a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
