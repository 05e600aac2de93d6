/*
 * Continuation for HomeFavoritesEditor.isOnlyVisibleFavorite: on resumption it stores the result,
 * flags label and calls that method again with null, false and itself.
 */
package app.dispatch;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuationS extends ContinuationImpl {
    /**
     * Public and not set in this class.
     */
    public boolean isLoaded;
    public Object result;
    public int label;
    public final HomeFavoritesEditor owner;

    public ResultContinuationS(HomeFavoritesEditor owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.result = input;
        // Only the top bit is added, so label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.owner.isOnlyVisibleFavorite(null, false, this);
    }
}
