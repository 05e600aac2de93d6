/*
 * Resumption frame for SwitchingFlowCollector.emit, with a slot for the downstream FlowCollector
 * that the method keeps across suspensions.
 */
package app.ble.wifi;

import app.connect.flow.SwitchingFlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class SettingsStoreContinuation extends ContinuationImpl {
    public final SwitchingFlowCollector owner;
    public FlowCollector settings;
    public Object result;
    public int label;

    public SettingsStoreContinuation(SwitchingFlowCollector flowCollector, Continuation continuation) {
        super(continuation);
        this.owner = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        int resumptionPoint = label;
        // Marking the label with its sign bit before calling emit again makes emit resume at the
        // saved step and not treat this as a new value.
        this.label = resumptionPoint | Integer.MIN_VALUE;
        Object outcome = owner.emit(null, this);
        return outcome;
    }
}
