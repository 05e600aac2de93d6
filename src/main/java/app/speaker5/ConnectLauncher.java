/*
 * Coroutine body that sends an ON_CONNECT session event for one named device to the
 * DeviceManager's knownDevices. create gives each launch its own instance holding the manager and
 * the name, and invoke builds that instance and runs invokeSuspend once; the body never suspends,
 * so the event is dispatched within that single call.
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

public final class ConnectLauncher extends SuspendLambda implements Function2 {
    public final /* synthetic */ String $name;
    public final /* synthetic */ DeviceManager this$0;

    public ConnectLauncher(DeviceManager deviceManager, String str, Continuation continuation) {
        super(2, continuation);
        this.this$0 = deviceManager;
        this.$name = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ConnectLauncher(this.this$0, this.$name, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ConnectLauncher connectLauncher = (ConnectLauncher) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        connectLauncher.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons referenceVolatile = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, so a failed start never dispatches
        // the event.
        ResultKt.throwOnFailure(obj);
        // The name is passed unchanged as the key that the event is dispatched for.
        this.this$0.knownDevices.dispatch(this.$name, SessionEvent.ON_CONNECT);
        return Unit.INSTANCE;
    }
}
