/*
 * Continuation for HomeFavoritesEditor.updateLocalMediaServer: on resumption it stores the result,
 * flags label and re-enters that method with null, null, false and itself.
 */
package app.dispatch;

import com.dravovex.streamunlimitedapi.model.DeviceModel;
import items.FavoriteRow;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuationV extends ContinuationImpl {
    /**
     * Like owner, item and flag, a public field this class never assigns.
     */
    public DeviceModel device;
    public HomeFavoritesEditor owner;
    public FavoriteRow item;
    public boolean flag;
    public Object result;
    public int label;
    /**
     * The editor the resumption calls back into, kept apart from the mutable owner field.
     */
    public final HomeFavoritesEditor owner2;

    public ResultContinuationV(HomeFavoritesEditor owner, Continuation continuation) {
        super(continuation);
        this.owner2 = owner;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.result = input;
        // Only the top bit changes, so label 3 becomes 0x80000003.
        this.label |= Integer.MIN_VALUE;
        return this.owner2.updateLocalMediaServer(null, null, false, this);
    }
}
