/*
 * Resumption state for PlayDirectoryViaQueueWorker.playItemAt, keeping a flag and a
 * PlaybackController between suspensions; on resume it stores the result, flags label and calls
 * playItemAt again with itself.
 */
package app.playqueue;

import app.player.PlaybackController;
import com.dravovex.connect.player.workers.PlayDirectoryViaQueueWorker;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlayDirectoryContinuation2 extends ContinuationImpl {

    public boolean flag;
    public PlaybackController controller;
    public Object result;
    public int label;
    public final PlayDirectoryViaQueueWorker worker;

    public PlayDirectoryContinuation2(PlayDirectoryViaQueueWorker playDirectoryViaQueueWorker, Continuation continuation2) {
        super(continuation2);
        this.worker = playDirectoryViaQueueWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Top bit set marks a resumption; the lower bits keep the step to continue from.
        this.label |= Integer.MIN_VALUE;
        // The integer, boolean and object arguments here are fixed; only the continuation carries
        // this call's state.
        return this.worker.playItemAt(0, null, null, false, null, this);
    }
}
