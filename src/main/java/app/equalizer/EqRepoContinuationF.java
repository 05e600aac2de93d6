/*
 * Resume point for EqProfileRepository.duplicateProfile: each resume saves the result, flags label
 * and calls duplicateProfile again.
 */
package app.equalizer;

import app.coro.Continuation;

public final class EqRepoContinuationF extends dk.ContinuationImpl {
    public final EqProfileRepository owner;
    public Object result;
    public int label;
    /**
     * Extra untyped slot kept with the continuation; nothing in this class reads or writes it.
     */
    public Object value;

    public EqRepoContinuationF(EqProfileRepository repository, Continuation continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label = label | 0x80000000;
        // Both leading arguments are null; the continuation comes last.
        return owner.duplicateProfile(null, null, this);
    }
}
