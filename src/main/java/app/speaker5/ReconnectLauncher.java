/*
 * Coroutine body that sends an ON_CONNECT session event for one named device to the
 * DeviceManager's knownDevices, the same event ConnectLauncher sends. create gives each launch its
 * own instance holding the manager and the name, and invoke builds that instance and runs
 * invokeSuspend once; the body never suspends, so dispatch happens within that call.
 */
package app.speaker5;

import app.session.event.SessionEvent;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

public final class ReconnectLauncher extends SuspendLambda implements Function2 {
    public final /* synthetic */ String $name;
    public final /* synthetic */ DeviceManager this$0;

    public ReconnectLauncher(DeviceManager deviceManager, String str, Continuation continuation) {
        super(2, continuation);
        this.this$0 = deviceManager;
        this.$name = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReconnectLauncher(this.this$0, this.$name, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ReconnectLauncher reconnectLauncher = (ReconnectLauncher) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        reconnectLauncher.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons referenceVolatile = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, so a failed start never dispatches
        // the event.
        ResultKt.throwOnFailure(obj);
        // The name is passed unchanged as the key that ON_CONNECT is dispatched for.
        this.this$0.knownDevices.dispatch(this.$name, SessionEvent.ON_CONNECT);
        return Unit.INSTANCE;
    }
}
