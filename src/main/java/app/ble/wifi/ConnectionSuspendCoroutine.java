/*
 * One-argument suspend lambda whose body does nothing but rethrow a failed resumption value; each
 * call completes at once with Unit.
 */
package app.ble.wifi;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class ConnectionSuspendCoroutine extends SuspendLambda implements Function1 {

    public ConnectionSuspendCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Continuation continuation) {
        // Each call gets its own instance with arity 1, since the continuation is the only
        // argument.
        return new ConnectionSuspendCoroutine(1, continuation);
    }

    @Override
    public final Object invoke(Object p1) {
        // The body runs synchronously here, and its result is ignored in favour of Unit.
        ConnectionSuspendCoroutine coro = (ConnectionSuspendCoroutine) this.create((Continuation) p1);
        Unit unit = Unit.INSTANCE;
        coro.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object state) {
        CoroutineSingletons coroState = CoroutineSingletons.COROUTINE_SUSPENDED;
        // This is the body's only effect: a failure passed in as the resumed value is thrown, and
        // any other value leads straight to Unit.
        ResultKt.throwOnFailure(state);
        return Unit.INSTANCE;
    }
}
