/*
 * Continuation for HomeFavoritesEditor.removeFavorite: on resumption it stores the result, flags
 * label and calls removeFavorite again with null and itself.
 */
package app.dispatch;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuationU extends ContinuationImpl {
    /**
     * Public and mutable, separate from the final owner2 used for the callback, and not set in
     * this class.
     */
    public HomeFavoritesEditor owner;
    public Object result;
    public int label;
    public final HomeFavoritesEditor owner2;

    public ResultContinuationU(HomeFavoritesEditor owner, Continuation continuation) {
        super(continuation);
        this.owner2 = owner;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.result = input;
        // Adding the sign bit keeps the rest, so label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.owner2.removeFavorite(null, this);
    }
}
