/*
 * Continuation frame for DeviceManager.checkConnection, saving an object and a SyncLock across
 * suspension together with the result and label.
 */
package app.speaker5;

import app.sync.SyncLock;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public Object L$0;
    public SyncLock L$1;
    public Object result;
    public int label;
    public final DeviceManager this$0;

    public LoadContinuation(DeviceManager deviceManager, Continuation continuation) {
        super(continuation);
        this.this$0 = deviceManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the frame as resumed, so checkConnection continues from label instead
        // of starting over.
        this.label |= Integer.MIN_VALUE;
        return DeviceManager.checkConnection(this.this$0, this);
    }
}
