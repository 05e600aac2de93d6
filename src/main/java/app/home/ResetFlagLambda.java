/*
 * Reacts to an account value on behalf of a HomeEditState. When the value is null, changedFlow.l
 * is called with Boolean.FALSE; any other value does nothing. invoke builds a copy holding the
 * value through create and runs it at once.
 */
package app.home;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.profile.Account2;

public final class ResetFlagLambda extends SuspendLambda implements Function2 {
    public Object L$0;
    public final HomeEditState this$0;

    public ResetFlagLambda(HomeEditState homeEditState, Continuation continuation2) {
        super(2, continuation2);
        this.this$0 = homeEditState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The result of invokeSuspend is dropped and Unit is always returned.
        ResetFlagLambda resetFlagLambda = (ResetFlagLambda) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        resetFlagLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        ResetFlagLambda resetFlagLambda = new ResetFlagLambda(this.this$0, continuation2);
        // The argument is stored on the copy, not on this instance, so each call works on its own
        // value.
        resetFlagLambda.L$0 = obj;
        return resetFlagLambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ia.m1_2.N1(obj);
        // The value is cast to Account2 before the null test, so a non-null value of another type
        // throws ClassCastException.
        if (((Account2) this.L$0) == null) {
            this.this$0.changedFlow.l(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
