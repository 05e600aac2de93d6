/*
 * Resume point for EqProfileRepository.loadLastSelectedProfile: each resume stores the result,
 * flags label and calls that method again with null and this continuation.
 */
package app.equalizer;

import app.coro.Continuation;

public final class EqRepoContinuation extends dk.ContinuationImpl {
    public Object result;
    public int label;
    public final EqProfileRepository own;

    public EqRepoContinuation(EqProfileRepository repository, Continuation continuation) {
        super(continuation);
        this.own = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the sign bit, e.g. 2 becomes 0x80000002.
        this.label = label | 0x80000000;
        return own.loadLastSelectedProfile(null, this);
    }
}
