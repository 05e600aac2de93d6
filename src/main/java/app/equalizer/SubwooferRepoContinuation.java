/*
 * Resume point for EqProfileRepository2.insertProfile: each resume saves the result, flags label
 * and calls insertProfile again with null and this continuation.
 */
package app.equalizer;

import app.coro.Continuation;
import app.data.EqProfileEntity;

public final class SubwooferRepoContinuation extends dk.ContinuationImpl {
    public SubwooferRepoContinuation(EqProfileRepository2 repository, Continuation continuation) {
        super(continuation);
        this.owner = repository;
    }

    /**
     * The delay, repository and settings slots are kept with the suspended call; this class does
     * not assign them.
     */
    public long delay;
    public EqProfileRepository2 repository;
    public EqProfileEntity settings;
    public final EqProfileRepository2 owner;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORing keeps the low bits: label 1 becomes 0x80000001.
        this.label = label | 0x80000000;
        return this.owner.insertProfile(null, this);
    }
}
