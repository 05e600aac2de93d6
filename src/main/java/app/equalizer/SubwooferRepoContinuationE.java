/*
 * Resume point for EqProfileRepository2.deleteRemote: each resume stores the result, flags label
 * and calls deleteRemote again with null and this continuation.
 */
package app.equalizer;

import app.coro.Continuation;
import app.data.EqProfileEntity;

public final class SubwooferRepoContinuationE extends dk.ContinuationImpl {
    public final EqProfileRepository2 owner;
    public Object result;
    public int label;
    /**
     * EqProfileEntity slot kept with the suspended call; it is not written here.
     */
    public EqProfileEntity settings;

    public SubwooferRepoContinuationE(EqProfileRepository2 repository, Continuation continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is added: label 2 becomes 0x80000002.
        this.label = label | 0x80000000;
        return owner.deleteRemote(null, this);
    }
}
