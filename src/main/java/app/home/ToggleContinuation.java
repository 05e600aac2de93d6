package app.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Holds the suspended state of HomeFavoritesEditor.isLastFavoriteItem, saving a boolean in
 * enabled. invokeSuspend re-enters that method with this object.
 */
public final class ToggleContinuation extends ContinuationImpl {
    public boolean enabled;
    public int label;
    public Object result;
    public final HomeFavoritesEditor this$0;

    public ToggleContinuation(HomeFavoritesEditor homeFavoritesEditor, Continuation continuation2) {
        super(continuation2);
        this.this$0 = homeFavoritesEditor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call as a resume of the saved frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.isLastFavoriteItem(null, false, this);
    }
}
