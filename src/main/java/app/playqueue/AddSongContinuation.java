/*
 * Resumption state for AddSongToQueueWorker.doWork, carrying a worker reference, an ApiClient and
 * a boxed index across suspension and re-entering doWork on resume.
 */
package app.playqueue;

import app.api.ApiClient;
import com.dravovex.connect.player.workers.AddSongToQueueWorker;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AddSongContinuation extends ContinuationImpl {
    public AddSongToQueueWorker workerRef;
    public Object first;
    public ApiClient session;
    /**
     * Boxed Integer, so it may be null until the worker assigns it.
     */
    public Integer index;
    public Object result;
    public int label;
    public final AddSongToQueueWorker worker;

    public AddSongContinuation(AddSongToQueueWorker addSongToQueueWorker, Continuation continuation2) {
        super(continuation2);
        this.worker = addSongToQueueWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Or-ing in the top bit flags a resumption while keeping the stored step in the low bits.
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
