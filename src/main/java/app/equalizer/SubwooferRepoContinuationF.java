/*
 * Resume point for EqProfileRepository2.logProfileCounts: each resume saves the result, flags
 * label and calls logProfileCounts again, passing null and this continuation.
 */
package app.equalizer;

import app.coro.Continuation;

public final class SubwooferRepoContinuationF extends dk.ContinuationImpl {
    public final EqProfileRepository2 owner;
    public Object result;
    public int label;

    public SubwooferRepoContinuationF(EqProfileRepository2 repository, Continuation continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORing keeps the low bits, e.g. 1 becomes 0x80000001.
        this.label = label | 0x80000000;
        return owner.logProfileCounts(null, this);
    }
}
