/*
 * Suspend lambda that logs each SpeakerConnectionStatus it receives under "getConnectionStatus
 * next"; unlike ConnectionStatusLogger, it carries no client reference.
 */
package app.ble.wifi;

import logging.Logger;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ConnectionStatusTraceCoroutine extends SuspendLambda implements Function2 {

    public Object status;

    /**
     * arity is the number of arguments the lambda takes; create always passes 2, for the status
     * and the continuation.
     */
    public ConnectionStatusTraceCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ConnectionStatusTraceCoroutine coro = new ConnectionStatusTraceCoroutine(2, continuation);
        coro.status = value;
        return coro;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The status argument must be a SpeakerConnectionStatus or null, otherwise the cast fails;
        // the call always returns Unit.
        ConnectionStatusTraceCoroutine coro = (ConnectionStatusTraceCoroutine) this.create((SpeakerConnectionStatus) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        coro.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object state) {
        CoroutineSingletons coroState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure the coroutine was resumed with, so a failed upstream step is not
        // logged as a status.
        ResultKt.throwOnFailure(state);
        SpeakerConnectionStatus connectionStatus = (SpeakerConnectionStatus) this.status;
        Logger.INSTANCE.log("getConnectionStatus next " + connectionStatus);
        return Unit.INSTANCE;
    }
}
