/*
 * Suspend lambda that resets its HomeState owner once, skipping the call if the owner already
 * reports isReset. Both create and invoke ignore the CoroutineScope input, and invoke always
 * returns Unit.
 */
package app.dispatch;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RefreshLambda extends SuspendLambda implements Function2 {
    public final HomeState owner;

    public RefreshLambda(HomeState owner, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object input, Continuation continuation) {
        // The input scope is not stored; the new instance carries only the owner and continuation.
        return new RefreshLambda(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object input1, Object input2) {
        RefreshLambda lambda = (RefreshLambda) create((CoroutineScope) input1, (Continuation) input2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resumption input before any state is read.
        ResultKt.throwOnFailure(input);
        // Guards against resetting twice: with isReset true nothing happens, otherwise
        // reset(false) runs.
        if (!this.owner.isReset) {
            this.owner.reset(false);
        }
        return Unit.INSTANCE;
    }
}
