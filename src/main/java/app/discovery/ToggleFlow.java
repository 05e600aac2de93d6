/*
 * A suspend lambda that returns, unchanged, the boolean it was created with. invoke unboxes its
 * first argument, builds a fresh instance through create and returns that body's result directly,
 * not Unit.
 */
package app.discovery;

import core.Unit;
import app.coro.Continuation2;
import crashreport.ResultKt;
import functions.Function2;
import intrinsics.CoroutineSingletons;
import lambdas.SuspendLambda;

public final class ToggleFlow extends SuspendLambda implements Function2 {
    public boolean value;

    @Override
    public final Continuation2 create(final Object value, final Continuation2 continuation2) {
        final ToggleFlow toggleFlow = new ToggleFlow(2, continuation2);
        // A null or non-Boolean argument fails here at the unboxing cast.
        toggleFlow.value = (boolean)value;
        return (Continuation2)toggleFlow;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((ToggleFlow)this.create(Boolean.valueOf((boolean)o), (Continuation2)o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        // Boxed back to Boolean on return, so true in gives true out and false gives false.
        return this.value;
    }

    public ToggleFlow(final int arity, final Continuation2 continuation2) {
        super(arity, continuation2);
    }
}
