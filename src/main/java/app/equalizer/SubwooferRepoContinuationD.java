/*
 * Resume point for EqProfileRepository2.isProfileLimitReached: each resume saves the result, flags
 * label and calls that method again.
 */
package app.equalizer;

import app.coro.Continuation;

public final class SubwooferRepoContinuationD extends dk.ContinuationImpl {
    public final EqProfileRepository2 own;
    public Object result;
    public int label;

    public SubwooferRepoContinuationD(EqProfileRepository2 repository, Continuation continuation) {
        super(continuation);
        this.own = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label = label | 0x80000000;
        // Two null leading arguments are passed, with this continuation last.
        return own.isProfileLimitReached(null, null, this);
    }
}
