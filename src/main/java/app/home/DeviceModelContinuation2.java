/*
 * Carries the state of a suspended HomeFavoritesEditor.updateFavoriteItem call: the editor, device
 * model, favorite row and boolean flag sit in public fields beside the last result and label. On
 * resume, invokeSuspend saves the result, sets label's top bit and re-enters updateFavoriteItem
 * with null, null, false and this object.
 */
package app.home;

import app.coro.Continuation;
import com.dravovex.streamunlimitedapi.model.DeviceModel;
import dk.ContinuationImpl;
import rd.FavoriteRow;

public final class DeviceModelContinuation2 extends ContinuationImpl {
    public HomeFavoritesEditor owner;

    public DeviceModel deviceModel;

    public FavoriteRow request;

    public boolean forced;

    public Object result;

    public int label;

    public final HomeFavoritesEditor delegate;

    public DeviceModelContinuation2(HomeFavoritesEditor homeFavoritesEditor, Continuation continuation) {
        super((Continuation) continuation);
        this.delegate = homeFavoritesEditor;
    }

    @Override // dk.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.updateFavoriteItem(null, null, false, this);
    }
}
