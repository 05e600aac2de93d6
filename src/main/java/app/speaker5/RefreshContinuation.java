/*
 * Continuation frame for DeviceManager.resolveSpeaker that holds only the resumed result and the
 * state label.
 */
package app.speaker5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshContinuation extends ContinuationImpl {
    public Object result;
    public final DeviceManager this$0;
    public int label;

    public RefreshContinuation(DeviceManager deviceManager, Continuation continuation) {
        super(continuation);
        this.this$0 = deviceManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks resumption via the sign bit; resolveSpeaker is re-entered in its static form with
        // the manager as second argument.
        this.label |= Integer.MIN_VALUE;
        return DeviceManager.resolveSpeaker(null, this.this$0, null, this);
    }
}
