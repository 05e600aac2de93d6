/*
 * Coroutine frame for ContextMenuActionHandler.requestActionReply; speaker and settings are slots
 * this class leaves null. Resuming stores the value in result, sets the sign bit of label and
 * re-enters requestActionReply with two nulls and this frame.
 */
package app.contextmenu;

import app.browser.PlaylistCreateForm;
import app.speaker5.RowsCache;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SpeakerUpdateContinuation extends ContinuationImpl {
    public PlaylistCreateForm speaker;
    public final ContextMenuActionHandler gateway;
    public RowsCache settings;
    public int label;
    public Object result;

    public SpeakerUpdateContinuation(ContextMenuActionHandler contextMenuActionHandler, Continuation continuation) {
        super(continuation);
        this.gateway = contextMenuActionHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.gateway.requestActionReply(null, null, this);
    }
}
