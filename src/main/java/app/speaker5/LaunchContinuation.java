/*
 * Continuation frame for a suspending SwitchingFlowCollector.emit call, storing the value it was
 * resumed with and its state label.
 */
package app.speaker5;

import app.connect.flow.SwitchingFlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LaunchContinuation extends ContinuationImpl {
    public Object result;
    public final SwitchingFlowCollector source;
    public int label;

    public LaunchContinuation(SwitchingFlowCollector switchingFlowCollector, Continuation continuation) {
        super(continuation);
        this.source = switchingFlowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flagging the sign bit of label lets emit tell a resumption apart from a fresh call, so
        // it carries on from its saved state.
        this.label |= Integer.MIN_VALUE;
        return this.source.emit(null, this);
    }
}
