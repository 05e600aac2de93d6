/*
 * Coroutine frame for BrowserRepository.loadItemsAt: each resume stores the value in result, sets
 * the sign bit of label and re-enters loadItemsAt with null arguments and this frame.
 */
package app.contextmenu;

import com.dravovex.streamunlimitedapi.model.ApiRoles;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApiRolesContinuation extends ContinuationImpl {
    public BrowserRepository api;
    /**
     * Fixed receiver for the re-entry; the mutable api field is not set by this class.
     */
    public final BrowserRepository api2;
    public String deviceName;
    public ApiRoles roles;
    public Object result;
    public int label;

    public ApiRolesContinuation(BrowserRepository browserRepository, Continuation continuation) {
        super(continuation);
        this.api2 = browserRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.api2.loadItemsAt(null, null, this);
    }
}
