/*
 * Keeps the state of a suspended FavoriteValidityChecker.checkValidity call. Resuming saves the
 * incoming value in result and calls checkValidity again with null and this continuation.
 */
package app.favorites;

import com.dravovex.connect.favorites.model.FavoriteItem;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FavoriteItemContinuation extends ContinuationImpl {
    public FavoriteValidityChecker owner;
    public FavoriteItem item;
    public Object result;
    public int label;
    public final FavoriteValidityChecker owner2;

    public FavoriteItemContinuation(FavoriteValidityChecker owner, Continuation continuation) {
        super(continuation);
        this.owner2 = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // The OR with Integer.MIN_VALUE sets only the sign bit, so label turns negative while its
        // low 31 bits stay as they were.
        this.label |= Integer.MIN_VALUE;
        return owner2.checkValidity(null, this);
    }
}
