/*
 * Runs a one-shot stop action selected by mode. Mode 0 treats target as a DeviceSession: it logs a
 * stop line and stops the jobs of that session's EventQueue. Any other mode treats target as a
 * SpeakerDiscoveryManager and stops its groupRepo. invoke hands its three arguments to runCase,
 * which builds a fresh instance with the same mode and target, runs its body at once and returns
 * Unit. The flow collector and throwable arguments are never read.
 */
package app.sync;

import app.crashreport.ResultKt;
import app.events.EventQueue;
import app.speakers.SpeakerDiscoveryManager;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.FlowCollector;
import logging.Logger;
import strings.HashCombiner;

public final class StartStopVolumeLambda extends SuspendLambda implements Function3 {
    /**
     * 0 selects the DeviceSession branch and every other value the SpeakerDiscoveryManager branch;
     * target must match that type, or the cast throws ClassCastException.
     */
    public final int mode;
    public final Object target;

    public StartStopVolumeLambda(Object obj, Continuation continuation2, int i) {
        super(3, continuation2);
        this.mode = i;
        this.target = obj;
    }

    /**
     * Ignores flowCollector and th. It runs the body synchronously on a new instance bound to the
     * given continuation, discards that call's return value and always returns Unit.
     */
    public final Object runCase(FlowCollector flowCollector, Throwable th, Continuation continuation2) {
        Unit unit = Unit.INSTANCE;
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 0:
                new StartStopVolumeLambda((DeviceSession) obj, continuation2, 0).invokeSuspend(unit);
                break;
            default:
                new StartStopVolumeLambda((SpeakerDiscoveryManager) obj, continuation2, 1).invokeSuspend(unit);
                break;
        }
        return unit;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Both branches are identical, so the result does not depend on mode; the casts fail with
        // ClassCastException if the arguments have the wrong types.
        switch (this.mode) {
            case 0:
                return runCase((FlowCollector) obj, (Throwable) obj2, (Continuation) obj3);
            default:
                return runCase((FlowCollector) obj, (Throwable) obj2, (Continuation) obj3);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.mode;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                DeviceSession device = (DeviceSession) obj2;
                // getClass throws NullPointerException when target is null, so a null session
                // fails before anything is logged.
                device.getClass();
                Logger.INSTANCE.log(HashCombiner.concat(new StringBuilder("SimpleVolumeControl "), device.deviceName, " stop"));
                ((EventQueue) device.deviceClient).stopJobs();
                break;
            default:
                CoroutineSingletons suspended2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                ((SpeakerDiscoveryManager) obj2).groupRepo.stop();
                break;
        }
        return unit;
    }
}
