/*
 * Resume point for EqProfileRepository2.saveLocal: each resume stores the result, flags label and
 * calls saveLocal again with null and this continuation.
 */
package app.equalizer;

import app.coro.Continuation;

public final class SubwooferRepoContinuationB extends dk.ContinuationImpl {
    /**
     * Writable slot, separate from the final owner that receives the call.
     */
    public EqProfileRepository2 repository;
    public Object result;
    public final EqProfileRepository2 owner;
    public int label;

    public SubwooferRepoContinuationB(EqProfileRepository2 repository, Continuation continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set, so 0 becomes 0x80000000.
        this.label = label | 0x80000000;
        return owner.saveLocal(null, this);
    }
}
