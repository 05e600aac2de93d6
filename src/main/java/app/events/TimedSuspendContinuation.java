/*
 * Resumes EventQueue.pollQueue: it stores the resumed value, flags label with its sign bit and
 * calls pollQueue again on the queue it was built with.
 */
package app.events;

import app.coro.Continuation;

import dk.ContinuationImpl;

public final class TimedSuspendContinuation extends ContinuationImpl {
    /**
     * Mutable slots that are not set here, unlike the final owner2 that pollQueue is called on.
     */
    public EventQueue owner;
    public long startTime;
    public Object result;
    public int label;
    public final EventQueue owner2;

    public TimedSuspendContinuation(EventQueue queue, Continuation continuation) {
        super(continuation);
        this.owner2 = queue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption; the lower bits still hold the state.
        this.label |= Integer.MIN_VALUE;
        return this.owner2.pollQueue(this);
    }
}
