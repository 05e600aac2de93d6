/*
 * One class serves two combine steps, chosen by classId. With 0 it feeds its three lists through
 * yj.t_2.W1: first L$0 and L$1, then that result together with L$2. With any other value it packs
 * the volume state, input source features and content key into a Triple. invoke builds a new
 * instance, stores the three inputs and runs invokeSuspend immediately.
 */
package app.home;

import inputsource.ContentKey;
import inputsource.InputSourceFeatures;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;
import app.settings2.VolumeState;

public final class CombineLambda extends SuspendLambda implements Function4 {
    /**
     * Selects the branch in both invoke and invokeSuspend. 0 is the list case and every other
     * value is the Triple case; invoke's default branch always creates id 1, so an id of 5 acts
     * like 1.
     */
    public final int classId;
    public Object L$0;
    public Object L$1;
    public Object L$2;

    public CombineLambda(final int classId, final Continuation continuation2) {
        super(4, continuation2);
        this.classId = classId;
    }

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object object, Object object2, Object object3, Object object4) {
        // The fourth argument is the continuation. The first three are cast to the types of the
        // chosen branch, so a mismatched input fails with ClassCastException.
        switch (classId) {
            case 0:
                CombineLambda combineLambda = new CombineLambda(0, (Continuation) object4);
                combineLambda.L$0 = (List) object;
                combineLambda.L$1 = (List) object2;
                combineLambda.L$2 = (List) object3;
                return combineLambda.invokeSuspend(Unit.INSTANCE);
            default:
                CombineLambda combineLambda2 = new CombineLambda(1, (Continuation) object4);
                combineLambda2.L$0 = (VolumeState) object;
                combineLambda2.L$1 = (InputSourceFeatures) object2;
                combineLambda2.L$2 = (ContentKey) object3;
                return combineLambda2.invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object object) {
        switch (classId) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ia.m1_2.N1(object);
                // The inner call gets L$1 and L$0, and its ArrayList result goes with L$2 into the
                // outer call.
                return yj.t_2.W1((Iterable) (List) this.L$2, (ArrayList) yj.t_2.W1((Iterable) (List) this.L$1, (Collection) (List) this.L$0));
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ia.m1_2.N1(object);
                // The values keep their input order: volume state first, features second and
                // content key third.
                return new Triple(this.L$0, this.L$1, this.L$2);
        }
    }
}
