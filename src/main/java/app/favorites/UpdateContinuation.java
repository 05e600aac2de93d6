/*
 * Carries the key and owner of a suspended FavoritesRepository2.findByAirableId call, both set by
 * outside code. Each resume records the incoming value in result and calls findByAirableId again
 * with null and this object.
 */
package app.favorites;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateContinuation extends ContinuationImpl {
    public FavoritesRepository2 owner;
    public Object result;
    public int label;
    public String key;
    public final FavoritesRepository2 owner2;

    public UpdateContinuation(FavoritesRepository2 owner, Continuation continuation) {
        super(continuation);
        this.owner2 = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner2.findByAirableId(null, this);
    }
}
