/*
 * Coroutine body that asks the DeviceManager to disconnect one named device. create gives each
 * launch its own instance holding the manager and the name, and invoke builds that instance and
 * runs invokeSuspend once; the body never suspends, so disconnectDevice runs within that single
 * call.
 */
package app.speaker5;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

public final class DisconnectLauncher extends SuspendLambda implements Function2 {
    public final /* synthetic */ String $name;
    public final /* synthetic */ DeviceManager this$0;

    public DisconnectLauncher(DeviceManager deviceManager, String str, Continuation continuation) {
        super(2, continuation);
        this.this$0 = deviceManager;
        this.$name = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DisconnectLauncher(this.this$0, this.$name, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DisconnectLauncher disconnectLauncher = (DisconnectLauncher) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        disconnectLauncher.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons referenceVolatile = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, so a failed start never reaches
        // disconnectDevice.
        ResultKt.throwOnFailure(obj);
        this.this$0.disconnectDevice(this.$name);
        return Unit.INSTANCE;
    }
}
