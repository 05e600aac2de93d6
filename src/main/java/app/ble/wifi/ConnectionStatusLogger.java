/*
 * Suspend lambda that takes a String status and logs it through Logger; it holds the
 * SpeakerOnboardingClient, but its body does not use it.
 */
package app.ble.wifi;

import logging.Logger;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ConnectionStatusLogger extends SuspendLambda implements Function2 {
    public final SpeakerOnboardingClient connection;
    public Object status;

    public ConnectionStatusLogger(SpeakerOnboardingClient speakerOnboardingClient, Continuation continuation) {
        super(2, continuation);
        this.connection = speakerOnboardingClient;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ConnectionStatusLogger coro = new ConnectionStatusLogger(this.connection, continuation);
        coro.status = value;
        return coro;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a String, or the cast throws ClassCastException; invokeSuspend's return value
        // is dropped and Unit is always returned.
        ConnectionStatusLogger coro = (ConnectionStatusLogger) this.create((String) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        coro.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object state) {
        CoroutineSingletons coroState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, this rethrows it before anything is logged.
        ResultKt.throwOnFailure(state);
        // A null status is logged as the text "null" by string concatenation, not rejected.
        String connectionStatus = (String) this.status;
        Logger.INSTANCE.log("connectionStatus raw null - " + connectionStatus);
        return Unit.INSTANCE;
    }
}
