/*
 * Suspend lambda of arity two that starts the jobs of a DeviceSession's EventQueue, writing a
 * "SimpleVolumeControl <name> start" log line first. invoke creates a copy bound to the supplied
 * continuation, runs its body at once and returns Unit. Its first argument is cast to
 * FlowCollector but is not otherwise used.
 */
package app.sync;

import app.crashreport.ResultKt;
import app.events.EventQueue;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;
import logging.Logger;
import strings.HashCombiner;

public final class StartVolumeLambda extends SuspendLambda implements Function2 {
    public final DeviceSession owner;

    public StartVolumeLambda(DeviceSession device, Continuation continuation2) {
        super(2, continuation2);
        this.owner = device;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new StartVolumeLambda(this.owner, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A new instance is created for each call, so the continuation passed here is the one the
        // body runs under; the return value of invokeSuspend is ignored.
        StartVolumeLambda lambda = (StartVolumeLambda) create((FlowCollector) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        DeviceSession device = this.owner;
        // Throws NullPointerException if owner is null, before the log call or the job start.
        device.getClass();
        Logger.INSTANCE.log(HashCombiner.concat(new StringBuilder("SimpleVolumeControl "), device.deviceName, " start"));
        ((EventQueue) device.deviceClient).startJobs();
        return Unit.INSTANCE;
    }
}
