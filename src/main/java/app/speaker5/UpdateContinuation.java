/*
 * Continuation frame for DeviceManager.establishConnection, saving an object, a string and a
 * SpeakerDevice across suspension.
 */
package app.speaker5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateContinuation extends ContinuationImpl {
    public Object L$0;
    public String L$1;
    public SpeakerDevice L$2;
    public Object result;
    public int label;
    public final DeviceManager this$0;

    public UpdateContinuation(DeviceManager deviceManager, Continuation continuation) {
        super(continuation);
        this.this$0 = deviceManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks resumption so establishConnection picks up at the saved label; it is
        // re-entered statically with the manager as second argument.
        this.label |= Integer.MIN_VALUE;
        return DeviceManager.establishConnection(null, this.this$0, null, this);
    }
}
