/*
 * Suspended state of SpeedTestMerger.mergeSpeedTests while it walks a collection. The iterator,
 * the current key and value and a snapshot are kept here so that the loop can pause on one element
 * and carry on with the next.
 */
package app.speedtest;

import java.util.Iterator;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SpeedTestBatchContinuation extends ContinuationImpl {
    public Object key;
    public Object result;
    public Iterator iterator;
    public int label;
    public final SpeedTestMerger owner;
    public Object snapshot;
    public Object value;

    public SpeedTestBatchContinuation(SpeedTestMerger speedTestMerger, Continuation continuation) {
        super(continuation);
        this.owner = speedTestMerger;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The first argument is null on re-entry; the method's progress comes only from this
        // object's fields.
        return this.owner.mergeSpeedTests(null, this);
    }
}
