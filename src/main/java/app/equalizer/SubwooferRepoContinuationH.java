/*
 * Resume point for EqProfileRepository2.updateProfile: each resume stores the result, flags label
 * and calls updateProfile again, passing null and this object.
 */
package app.equalizer;

import app.coro.Continuation;
import app.data.EqProfileEntity;

public final class SubwooferRepoContinuationH extends dk.ContinuationImpl {
    public final EqProfileRepository2 owner;
    public Object result;
    public int label;
    /**
     * The repository and settings slots travel with the suspended call; nothing here writes them.
     */
    public EqProfileRepository2 repository;
    public EqProfileEntity settings;

    public SubwooferRepoContinuationH(EqProfileRepository2 repository, Continuation continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit is added without changing the rest: 2 becomes 0x80000002.
        this.label = label | 0x80000000;
        return owner.updateProfile(null, this);
    }
}
