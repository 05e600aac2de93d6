/*
 * Resume point for EqProfileRepository2.uploadProfile: each resume records the result, flags label
 * and calls uploadProfile again with null and this continuation.
 */
package app.equalizer;

import app.coro.Continuation;
import app.data.EqProfileEntity;

public final class SubwooferRepoContinuationG extends dk.ContinuationImpl {
    public final EqProfileRepository2 owner;
    public Object result;
    public int label;
    /**
     * The repository and settings slots travel with the suspended call; this class never assigns
     * them.
     */
    public EqProfileRepository2 repository;
    public EqProfileEntity settings;

    public SubwooferRepoContinuationG(EqProfileRepository2 repository, Continuation continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sign bit set and low bits kept, so 0 becomes 0x80000000.
        this.label = label | 0x80000000;
        return owner.uploadProfile(null, this);
    }
}
