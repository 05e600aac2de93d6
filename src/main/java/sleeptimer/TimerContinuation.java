/*
 * Resumption state for SleepTimerStartUseCase.startTimer, holding a TimerState and an ApiTimer
 * across suspension and re-entering startTimer with itself on resume.
 */
package sleeptimer;

import app.sleeptimer.TimerState;
import com.dravovex.streamunlimitedapi.alerts.ApiTimer;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TimerContinuation extends ContinuationImpl {
    public TimerState session;
    public Object result;
    public ApiTimer timer;
    /**
     * Despite its name this Object field, not result, receives the resumed value; label2 is the
     * int step counter.
     */
    public Object label;
    public int label2;
    public final SleepTimerStartUseCase owner;

    public TimerContinuation(SleepTimerStartUseCase sleepTimerStartUseCase, Continuation continuation) {
        super(continuation);
        this.owner = sleepTimerStartUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.label = obj;
        // The top bit of label2 marks a resumption.
        this.label2 |= 0x80000000;
        return this.owner.startTimer(null, this);
    }
}
