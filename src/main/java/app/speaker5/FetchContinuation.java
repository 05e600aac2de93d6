/*
 * Continuation frame for DeviceManager.waitForDevice, keeping the manager, two strings and an int
 * across suspension along with the result and label.
 */
package app.speaker5;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public DeviceManager L$0;
    public String L$1;
    public String L$2;
    public int I$0;
    public Object result;
    public int label;
    public final DeviceManager this$0;

    public FetchContinuation(DeviceManager deviceManager, Continuation continuation) {
        super(continuation);
        this.this$0 = deviceManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumption, so waitForDevice continues from label with these saved
        // fields rather than treating the call as new.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.waitForDevice(null, 0, null, this);
    }
}
