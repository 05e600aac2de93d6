/*
 * Coroutine frame for ContextMenuActionHandler.deleteCustomRadio; on resume it records the value,
 * sets the sign bit of label, and re-enters deleteCustomRadio with null arguments, so only this
 * frame's fields can carry data in.
 */
package app.contextmenu;

import android.content.Context;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContextSaveContinuation extends ContinuationImpl {
    public Context context;
    public final ContextMenuActionHandler gateway;
    public int label;
    public Object result;

    public ContextSaveContinuation(ContextMenuActionHandler contextMenuActionHandler, Continuation continuation) {
        super(continuation);
        this.gateway = contextMenuActionHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.gateway.deleteCustomRadio(null, null, this);
    }
}
