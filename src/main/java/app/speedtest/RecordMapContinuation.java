/*
 * Keeps the suspended state of SpeedTestManager.saveSpeedTestResult. The Jackson MapType, the
 * manager and the SpeedTestResultRecord are stored here so they outlive a suspension, and resuming
 * re-enters saveSpeedTestResult with this object.
 */
package app.speedtest;

import com.fasterxml.jackson.databind.type.MapType;
import com.dravovex.connect.settings.performance.network.model.SpeedTestResultRecord;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RecordMapContinuation extends ContinuationImpl {
    public Object result;
    public MapType mapType;
    public SpeedTestManager repository;
    public SpeedTestResultRecord record;
    public int label;
    public final SpeedTestManager owner;

    public RecordMapContinuation(SpeedTestManager speedTestManager, Continuation continuation) {
        super(continuation);
        this.owner = speedTestManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The int and object arguments are zero and null on re-entry, so only this object's fields
        // carry the call's state back into the method.
        return this.owner.saveSpeedTestResult(0, null, null, this);
    }
}
