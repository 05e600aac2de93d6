/*
 * Suspended state of StateMachineStage.invoke. On resume it keeps the value, sets the sign bit of
 * state and re-enters invoke through delegate with a null argument and itself.
 */
package connectivity;

import app.coro.Continuation2;
import lambdas.ContinuationImpl;
import app.flow.stages.StateMachineStage;

public final class RetryContinuation extends ContinuationImpl {
    public int state;
    public Object result;
    public final StateMachineStage delegate;

    public RetryContinuation(final StateMachineStage delegate, final Continuation2 continuation2) {
        super(continuation2);
        this.delegate = delegate;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.delegate.invoke(null, this);
    }
}
