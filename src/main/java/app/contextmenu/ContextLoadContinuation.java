/*
 * Coroutine frame that resumes ContextMenuActionHandler.editCustomRadio: the resumed value goes
 * into result, label gets its sign bit set, and editCustomRadio is called again with two nulls and
 * this frame as the continuation.
 */
package app.contextmenu;

import android.content.Context;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContextLoadContinuation extends ContinuationImpl {
    public Context context;
    public final ContextMenuActionHandler gateway;
    public int label;
    public Object result;

    public ContextLoadContinuation(ContextMenuActionHandler contextMenuActionHandler, Continuation continuation) {
        super(continuation);
        this.gateway = contextMenuActionHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.gateway.editCustomRadio(null, null, this);
    }
}
