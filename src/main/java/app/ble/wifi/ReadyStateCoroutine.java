/*
 * Suspend lambda run with an ApiRequester that marks the BLE link as ready: it sets the client's
 * connectionState to true and logs the event.
 */
package app.ble.wifi;

import app.gatt.ApiRequester;
import logging.Logger;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ReadyStateCoroutine extends SuspendLambda implements Function2 {
    public final SpeakerOnboardingClient connection;

    public ReadyStateCoroutine(SpeakerOnboardingClient speakerOnboardingClient, Continuation continuation) {
        super(2, continuation);
        this.connection = speakerOnboardingClient;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The ApiRequester value is not stored; only the client is carried into the new instance,
        // because the body never reads the requester.
        return new ReadyStateCoroutine(this.connection, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be an ApiRequester or null for the cast to pass, even though it is then ignored.
        ReadyStateCoroutine coro = (ReadyStateCoroutine) this.create((ApiRequester) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        coro.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object state) {
        CoroutineSingletons coroState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumption value is rethrown here, so connectionState is set to true only on a
        // normal call.
        ResultKt.throwOnFailure(state);
        // Observers of connectionState see true from this point; nothing in this class ever sets
        // it back to false.
        this.connection.connectionState.setValue(Boolean.TRUE);
        Logger.INSTANCE.log("BLE CONNECTION IS READY ");
        return Unit.INSTANCE;
    }
}
