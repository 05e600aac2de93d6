/*
 * Resume point for EqProfileRepository.updateAndApplyProfile: each resume saves the result, flags
 * label and calls the method again with a null first argument.
 */
package app.equalizer;

import app.coro.Continuation;

public final class EqRepoContinuationB extends dk.ContinuationImpl {
    /**
     * Writable slot separate from the final own field; this class does not assign it.
     */
    public EqProfileRepository repository;
    public Object result;
    public final EqProfileRepository own;
    public int label;

    public EqRepoContinuationB(EqProfileRepository repository, Continuation continuation) {
        super(continuation);
        this.own = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Top bit ORed in, low bits kept.
        this.label = label | 0x80000000;
        return own.updateAndApplyProfile(null, this);
    }
}
