/*
 * Carries the suspended state of SpeedTestManager.deleteSpeedTestRecord and keeps a
 * SpeedTestWithLogs view across the suspension; resuming calls that method again with a null
 * record and this object.
 */
package app.speedtest;

import app.data.SpeedTestWithLogs;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RecordQueryContinuation extends ContinuationImpl {
    public Object result;
    public Object result2;
    public SpeedTestWithLogs view;
    public int label;
    public final SpeedTestManager owner;

    public RecordQueryContinuation(SpeedTestManager speedTestManager, Continuation continuation) {
        super(continuation);
        this.owner = speedTestManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Unlike its sibling frames, this one stores the resumed value in result2 rather than
        // result.
        this.result2 = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.deleteSpeedTestRecord(null, this);
    }
}
