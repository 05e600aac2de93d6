/*
 * Resume point for EqProfileRepository.renameProfile: each resume stores the result, flags label
 * and calls renameProfile again with two null arguments and this continuation.
 */
package app.equalizer;

import app.coro.Continuation;
import app.data.EqProfileEntity;

public final class EqRepoContinuationD extends dk.ContinuationImpl {
    public EqProfileRepository repository;
    /**
     * Holds an EqProfileEntity alongside the repository slot; this class only declares it and
     * never writes it.
     */
    public EqProfileEntity settings;
    public final EqProfileRepository owner;
    public Object result;
    public int label;

    public EqRepoContinuationD(EqProfileRepository repository, Continuation continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit added, so label 1 becomes 0x80000001.
        this.label = label | 0x80000000;
        return owner.renameProfile(null, null, this);
    }
}
