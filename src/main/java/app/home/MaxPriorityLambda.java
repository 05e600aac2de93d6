/*
 * Combines four integer inputs into their maximum, with a floor of 5. invoke unboxes the four
 * numbers and stores them in a new instance along with the continuation. It then runs
 * invokeSuspend at once, which returns the result boxed as an Integer.
 */
package app.home;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function5;

public final class MaxPriorityLambda extends SuspendLambda implements Function5 {
    public int I$0;
    public int I$1;
    public int I$2;
    public int I$3;

    public MaxPriorityLambda(int arity, Continuation continuation2) {
        super(arity, continuation2);
    }

    @Override // kotlin.jvm.functions.Function5
    public final Object invoke(Object object, Object object2, Object object3, Object object4, Object object5) {
        int intValue = ((Number) object).intValue();
        int intValue2 = ((Number) object2).intValue();
        int intValue3 = ((Number) object3).intValue();
        int intValue4 = ((Number) object4).intValue();
        Continuation continuation2 = (Continuation) object5;
        // Arity 5 counts the four values plus the continuation. A non-Number input fails at the
        // casts above.
        MaxPriorityLambda maxPriorityLambda = new MaxPriorityLambda(5, continuation2);
        maxPriorityLambda.I$0 = intValue;
        maxPriorityLambda.I$1 = intValue2;
        maxPriorityLambda.I$2 = intValue3;
        maxPriorityLambda.I$3 = intValue4;
        return maxPriorityLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ia.m1_2.N1(object);
        // Five acts as a floor. Inputs 2, 3, 1 and 4 give 5, while 2, 9, 1 and 4 give 9.
        return new Integer(Math.max(5, Math.max(this.I$0, Math.max(this.I$1, Math.max(this.I$2, this.I$3)))));
    }
}
