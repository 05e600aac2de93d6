/*
 * Resume point for EqProfileRepository.removeProfile: each resume records the result, flags label
 * and calls removeProfile again with null and this continuation.
 */
package app.equalizer;

import app.coro.Continuation;

public final class EqRepoContinuationE extends dk.ContinuationImpl {
    /**
     * Non-final slot distinct from owner, which is the instance actually called on resume.
     */
    public EqProfileRepository repository;
    public final EqProfileRepository owner;
    public Object result;
    public int label;

    public EqRepoContinuationE(EqProfileRepository repository, Continuation continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR keeps the low bits; 0 becomes 0x80000000.
        this.label = label | 0x80000000;
        return owner.removeProfile(null, this);
    }
}
