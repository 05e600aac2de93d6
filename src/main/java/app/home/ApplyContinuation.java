/*
 * Holds the suspended state of HomeFavoritesEditor.moveFavoriteRow between resumptions. The saved
 * locals sit in the L$, Z$ and I$ fields, and invokeSuspend re-enters that method with this object
 * as its continuation.
 */
package app.home;

import com.dravovex.streamunlimitedapi.model.DeviceModel;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import rows.FavoriteRow;

public final class ApplyContinuation extends ContinuationImpl {
    public boolean Z$0;
    public HomeFavoritesEditor L$0;
    public DeviceModel L$1;
    public FavoriteRow L$2;
    public int I$0;
    public int label;
    public Object result;
    public final HomeFavoritesEditor this$0;

    public ApplyContinuation(HomeFavoritesEditor homeFavoritesEditor, Continuation continuation2) {
        super(continuation2);
        this.this$0 = homeFavoritesEditor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE sets the sign bit of label and keeps its other bits, marking
        // this call as a resume of the existing frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.moveFavoriteRow(null, null, 0, false, this);
    }
}
