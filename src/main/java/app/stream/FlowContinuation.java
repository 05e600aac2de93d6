/*
 * Resumption state for ConnectionFlowStep.emit, keeping a FlowCollector across suspension; on
 * resume it records the value, flags label and calls emit again with itself.
 */
package app.stream;

import app.brarivia.ConnectionFlowStep;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    /**
     * Not set by this class; only result and label are written here.
     */
    public FlowCollector flow;
    public final ConnectionFlowStep owner;

    public FlowContinuation(ConnectionFlowStep connectionFlowStep, Continuation continuation) {
        super(continuation);
        this.owner = connectionFlowStep;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit tells emit it is resuming.
        this.label |= 0x80000000;
        return this.owner.emit(null, this);
    }
}
