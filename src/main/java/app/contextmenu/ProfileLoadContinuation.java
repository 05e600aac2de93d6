/*
 * Coroutine frame for ContextMenuActionHandler.sendStringUpdate: the resumed value is saved to
 * result, the sign bit of label is set, and sendStringUpdate runs again with null arguments and
 * this frame. The profile and settings fields are left null by this class.
 */
package app.contextmenu;

import app.browser.PlaylistSelectMenu;
import app.speaker5.RowsCache;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProfileLoadContinuation extends ContinuationImpl {
    public final ContextMenuActionHandler gateway;
    public int label;
    public PlaylistSelectMenu profile;
    public Object result;
    public RowsCache settings;

    public ProfileLoadContinuation(ContextMenuActionHandler contextMenuActionHandler, Continuation continuation) {
        super(continuation);
        this.gateway = contextMenuActionHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.gateway.sendStringUpdate(null, null, this);
    }
}
