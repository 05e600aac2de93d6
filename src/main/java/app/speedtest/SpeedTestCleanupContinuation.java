/*
 * Suspended state of SpeedTestManager.clearSpeedTestHistory. A list, a snapshot, a query and a
 * manager reference are kept across suspensions, and resuming calls clearSpeedTestHistory again
 * with this object after setting label's top bit.
 */
package app.speedtest;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import wa.f0_2;

public final class SpeedTestCleanupContinuation extends ContinuationImpl {
    public Object list;
    public Object result;
    public int label;
    public final SpeedTestManager owner;
    public SpeedTestManager repository;
    public Object snapshot;
    public f0_2 query;

    public SpeedTestCleanupContinuation(SpeedTestManager speedTestManager, Continuation continuation) {
        super(continuation);
        this.owner = speedTestManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.clearSpeedTestHistory(this);
    }
}
