/*
 * Resumption state for AddDirectoryToQueueWorker.doWork. Its public fields hold values the worker
 * carries across suspension points (paths, indexes, counts, a timestamp). On resume it records the
 * result, flags label and re-enters doWork with itself.
 */
package app.playqueue;

import com.dravovex.connect.player.workers.AddDirectoryToQueueWorker;
import com.dravovex.streamunlimitedapi.model.base.ApiPath;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AddDirectoryContinuation extends ContinuationImpl {
    /**
     * Of all these fields, this class writes only result and label; the rest are left for doWork
     * to fill and read.
     */
    public AddDirectoryToQueueWorker workerRef;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Boolean flag;
    public ApiPath path;
    public Integer startIndex;
    public Integer endIndex;
    public int count;
    public int total;
    public int offset;
    public long timestamp;
    public Object result;
    public int label;
    public final AddDirectoryToQueueWorker worker;

    public AddDirectoryContinuation(AddDirectoryToQueueWorker addDirectoryToQueueWorker, Continuation continuation2) {
        super(continuation2);
        this.worker = addDirectoryToQueueWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Integer.MIN_VALUE is the top bit; or-ing it in marks a resumption without disturbing the
        // stored step.
        this.label |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}
