/*
 * Resume point for EqProfileRepository.createProfile: each resume saves the result, flags label
 * and calls createProfile again.
 */
package app.equalizer;

import app.coro.Continuation;

public final class EqRepoContinuationG extends dk.ContinuationImpl {
    public final EqProfileRepository own;
    public Object result;
    public int label;

    public EqRepoContinuationG(EqProfileRepository repository, Continuation continuation) {
        super(continuation);
        this.own = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label = label | 0x80000000;
        // Passes null and false for the leading parameters, with this object last as the
        // continuation.
        return own.createProfile(null, false, this);
    }
}
