/*
 * Resumption state for AddDirectoryToQueueWorker.addItemsAt, keeping a worker reference and an
 * ApiClient between suspensions and re-entering addItemsAt when the coroutine resumes.
 */
package app.playqueue;

import app.api.ApiClient;
import com.dravovex.connect.player.workers.AddDirectoryToQueueWorker;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AddDirectoryStepContinuation extends ContinuationImpl {
    /**
     * workerRef and session are not set here; only result and label are written by this class.
     */
    public AddDirectoryToQueueWorker workerRef;
    public ApiClient session;
    public Object result;
    public int label;
    public final AddDirectoryToQueueWorker worker;

    public AddDirectoryStepContinuation(AddDirectoryToQueueWorker addDirectoryToQueueWorker, Continuation continuation2) {
        super(continuation2);
        this.worker = addDirectoryToQueueWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Top bit marks the call as a resumption rather than a new start.
        this.label |= Integer.MIN_VALUE;
        return this.worker.addItemsAt(0, null, this);
    }
}
