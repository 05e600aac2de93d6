/*
 * Coroutine frame for ContextMenuActionHandler.addCustomRadio, resuming its wrapped continuation
 * when that call completes. Only gateway is set at construction; gateway2, deviceId, deviceName
 * and token start null.
 */
package app.contextmenu;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DeviceRegisterContinuation extends ContinuationImpl {
    public final ContextMenuActionHandler gateway;
    public ContextMenuActionHandler gateway2;
    public String deviceId;
    public String deviceName;
    public int label;
    public Object result;
    public String token;

    public DeviceRegisterContinuation(ContextMenuActionHandler contextMenuActionHandler, Continuation continuation) {
        super(continuation);
        this.gateway = contextMenuActionHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-entry passes null for the argument, so any input must come from this frame.
        return this.gateway.addCustomRadio(null, this);
    }
}
