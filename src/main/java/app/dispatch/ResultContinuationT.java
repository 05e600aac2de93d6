/*
 * Continuation for HomeFavoritesEditor.moveFavorite: on resumption it stores the result, marks
 * label and re-enters moveFavorite with null, null, 0, false and itself as arguments.
 */
package app.dispatch;

import com.dravovex.streamunlimitedapi.model.DeviceModel;
import items.FavoriteRow;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuationT extends ContinuationImpl {
    /**
     * Together with owner, device, index and flag, a public field never assigned in this class.
     */
    public FavoriteRow item;
    public HomeFavoritesEditor owner;
    public DeviceModel device;
    public int index;
    public boolean flag;
    public Object result;
    public int label;
    /**
     * The editor the resumption calls back into, distinct from the mutable owner field above.
     */
    public final HomeFavoritesEditor owner2;

    public ResultContinuationT(HomeFavoritesEditor owner, Continuation continuation) {
        super(continuation);
        this.owner2 = owner;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.result = input;
        // Sets the sign bit only, e.g. label 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.owner2.moveFavorite(null, null, 0, false, this);
    }
}
