/*
 * Suspend lambda that reduces three booleans to one, using one of two fixed patterns chosen by
 * mode. invoke unboxes its three Boolean arguments and passes them with the continuation to
 * combine, which builds a new instance, copies the flags into flagA, flagB and flagC, and runs
 * invokeSuspend, whose Boolean it returns. Mode 0 is true only when the first and third flags are
 * set and the second is clear; any other mode is true only when the first and second are set and
 * the third is clear.
 */
package app.chromecast.setup;

import app.crashreport.m1_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

public final class ThreeFlagsLambda extends SuspendLambda implements Function4 {
    public boolean flagA;
    public boolean flagB;
    public boolean flagC;
    // selects which combination this instance computes
    public final int mode;

    public ThreeFlagsLambda(int mode, Continuation continuation) {
        super(4, continuation);
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        return combine(((Boolean) p1).booleanValue(), ((Boolean) p2).booleanValue(), ((Boolean) p3).booleanValue(), (Continuation) p4);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean result = false;
        switch (mode) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                m1_2.N1(obj);
                boolean visibility = this.flagA;
                boolean second = this.flagB;
                boolean third = this.flagC;
                // Example: (true, false, true) gives true; (true, true, true) gives false because
                // the second flag is set.
                if (visibility && third && !second) {
                    result = true;
                }
                return Boolean.valueOf(result);
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                m1_2.N1(obj);
                boolean visibility2 = this.flagA;
                boolean secondFlag = this.flagB;
                boolean thirdFlag = this.flagC;
                // Example: (true, true, false) gives true; (true, true, true) gives false because
                // the third flag is set.
                if (visibility2 && secondFlag && !thirdFlag) {
                    result = true;
                }
                return Boolean.valueOf(result);
        }
    }

    public final Boolean combine(boolean visibility, boolean second, boolean third, Continuation continuation) {
        Object unit = Unit.INSTANCE;
        switch (mode) {
            case 0:
                ThreeFlagsLambda threeFlagsLambda = new ThreeFlagsLambda(0, continuation);
                threeFlagsLambda.flagA = visibility;
                threeFlagsLambda.flagB = second;
                threeFlagsLambda.flagC = third;
                // The cast holds because invokeSuspend returns a Boolean on every path and never
                // the suspended marker.
                Object result = threeFlagsLambda.invokeSuspend(unit);
                return (Boolean) result;
            default:
                // Any mode other than 0 maps to a mode-1 instance, which takes the same default
                // branch in invokeSuspend.
                ThreeFlagsLambda threeFlagsLambda2 = new ThreeFlagsLambda(1, continuation);
                threeFlagsLambda2.flagA = visibility;
                threeFlagsLambda2.flagB = second;
                threeFlagsLambda2.flagC = third;
                Object result2 = threeFlagsLambda2.invokeSuspend(unit);
                return (Boolean) result2;
        }
    }
}
