/*
 * Resume point for the static EqProfileRepository.applyProfile: each resume saves the result,
 * flags label and calls applyProfile again.
 */
package app.equalizer;

import app.coro.Continuation;

public final class EqRepoContinuationC extends dk.ContinuationImpl {
    public EqProfileRepository repository;
    public Object result;
    public final EqProfileRepository own;
    public int label;

    public EqRepoContinuationC(EqProfileRepository repository, Continuation continuation) {
        super(continuation);
        this.own = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label = label | 0x80000000;
        // applyProfile is static, so the owning repository is passed explicitly as its first
        // argument, null second and this continuation last.
        return EqProfileRepository.applyProfile(own, null, this);
    }
}
