/*
 * Keeps the suspended state of SpeedTestManager.stopSpeedTest, with a manager reference held in
 * repository. Resuming saves the incoming value, sets the top bit of label and calls stopSpeedTest
 * with this object.
 */
package app.speedtest;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SettingsSaveContinuation extends ContinuationImpl {
    public Object result;
    public SpeedTestManager repository;
    public int label;
    public final SpeedTestManager owner;

    public SettingsSaveContinuation(SpeedTestManager speedTestManager, Continuation continuation) {
        super(continuation);
        this.owner = speedTestManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.stopSpeedTest(this);
    }
}
