/*
 * Coroutine frame for ContextMenuActionHandler.fetchRolesByPath, resuming the wrapped continuation
 * once that call completes. Each resume stores the value, sets the sign bit of label and re-enters
 * fetchRolesByPath.
 */
package app.contextmenu;

import com.dravovex.streamunlimitedapi.model.ApiRoles;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RolesFetchContinuation extends ContinuationImpl {
    public ContextMenuActionHandler gateway;
    /**
     * Set once at construction and used for re-entry; the mutable gateway field is separate and
     * starts null.
     */
    public final ContextMenuActionHandler gateway2;
    public String deviceName;
    public int label;
    public ApiRoles roles;
    public Object result;

    public RolesFetchContinuation(ContextMenuActionHandler contextMenuActionHandler, Continuation continuation) {
        super(continuation);
        this.gateway2 = contextMenuActionHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.gateway2.fetchRolesByPath(null, null, this);
    }
}
