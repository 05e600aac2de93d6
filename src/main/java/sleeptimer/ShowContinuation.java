/*
 * Resumption state for SleepTimerStopUseCase.stopTimer: records the resumed value and a label,
 * then re-enters stopTimer with itself so stopping continues.
 */
package sleeptimer;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ShowContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SleepTimerStopUseCase owner;

    public ShowContinuation(SleepTimerStopUseCase sleepTimerStopUseCase, Continuation continuation) {
        super(continuation);
        this.owner = sleepTimerStopUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Top bit set means resuming, not starting.
        this.label |= 0x80000000;
        return this.owner.stopTimer(this);
    }
}
