/*
 * Coroutine frame for ContextMenuActionHandler.runContextMenuAction. A resume stores the incoming
 * value in result, sets the sign bit of label, then calls runContextMenuAction with three nulls
 * and this frame; the favorite fields start null and are not written here.
 */
package app.contextmenu;

import com.dravovex.connect.favorites.model.FavoriteItem;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FavoriteSaveContinuation extends ContinuationImpl {
    public FavoriteItem favorite;
    public Object favoriteKey;
    public Object favoriteTarget;
    public final ContextMenuActionHandler gateway;
    public int label;
    public Object result;

    public FavoriteSaveContinuation(ContextMenuActionHandler contextMenuActionHandler, Continuation continuation) {
        super(continuation);
        this.gateway = contextMenuActionHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.gateway.runContextMenuAction(null, null, null, this);
    }
}
