/*
 * Suspend lambda with two behaviours picked by mode, each combining three inputs. invoke unpacks
 * its arguments into a new instance of the same mode and runs invokeSuspend on it directly,
 * returning its value. Mode 0 yields true only when Wi-Fi is enabled and both flags are true; any
 * other mode returns the two flags and an Optional unchanged as a Triple.
 */
package app.onboarding4;

import app.speaker3.WifiState;
import app.crashreport.m1_2;
import java.util.Optional;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

public final class CombineFlagsLambda extends SuspendLambda implements Function4 {
    public boolean flagA;
    public boolean flagB;
    /**
     * Holds a WifiState in mode 0 and an Optional in any other mode.
     */
    public Object value;
    // selects which combination this instance computes
    public final int mode;

    public CombineFlagsLambda(int mode, Continuation continuation) {
        super(4, continuation);
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object flagC, Object flagA, Object flagB, Object continuation) {
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0:
                WifiState permitted = (WifiState) flagC;
                // Here the first argument is the WifiState and the next two are the flags.
                CombineFlagsLambda combineFlagsLambda = new CombineFlagsLambda(0, (Continuation) continuation);
                combineFlagsLambda.value = permitted;
                combineFlagsLambda.flagA = ((Boolean) flagA).booleanValue();
                combineFlagsLambda.flagB = ((Boolean) flagB).booleanValue();
                return combineFlagsLambda.invokeSuspend(unit);
            default:
                CombineFlagsLambda combineFlagsLambda2 = new CombineFlagsLambda(1, (Continuation) continuation);
                // In this mode the two flags come first and the Optional last, so the parameter
                // names do not match their use here.
                combineFlagsLambda2.flagA = ((Boolean) flagC).booleanValue();
                combineFlagsLambda2.flagB = ((Boolean) flagA).booleanValue();
                combineFlagsLambda2.value = (Optional) flagB;
                return combineFlagsLambda2.invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object defaultLongPressEnabled) {
        switch (mode) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                m1_2.N1(defaultLongPressEnabled);
                Object permitted = this.value;
                boolean hasConsent = this.flagA;
                boolean longPressPermitted = this.flagB;
                boolean isWifiEnabled = ((WifiState) permitted).isWifiEnabled;
                // Example: Wi-Fi enabled, flagA true, flagB false gives false; all three true
                // gives true.
                return isWifiEnabled && hasConsent && longPressPermitted;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                m1_2.N1(defaultLongPressEnabled);
                boolean defaultAutoPlayEnabled = this.flagA;
                boolean defaultVolumeButtonsEnabled = this.flagB;
                Object permitted2 = this.value;
                return new Triple(defaultAutoPlayEnabled, defaultVolumeButtonsEnabled, (Optional) permitted2);
        }
    }
}
