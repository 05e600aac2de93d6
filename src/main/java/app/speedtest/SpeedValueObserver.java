/*
 * Watches download-speed readings during a speed test and clears the manager's running state when
 * the speed drops back to zero. The shared AtomicBoolean started records whether a positive
 * reading has been seen, and a zero reading ends the run only after that, so zeros before traffic
 * begins are ignored. Readings are skipped entirely unless the owner's speedTestInProgress flag is
 * set or when the reading itself is null.
 */
package app.speedtest;

import app.network.DownloadSpeed;
import app.crashreport.m1_2;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SpeedValueObserver extends SuspendLambda implements Function2 {
    public Object value;
    public final SpeedTestManager owner;
    public final AtomicBoolean started;

    public SpeedValueObserver(SpeedTestManager speedTestManager, AtomicBoolean atomicBoolean, Continuation continuation) {
        super(2, continuation);
        this.owner = speedTestManager;
        this.started = atomicBoolean;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each reading gets a fresh instance that shares the same owner and started flag, with the
        // reading stored in value for invokeSuspend.
        SpeedValueObserver speedValueObserver = new SpeedValueObserver(this.owner, this.started, continuation);
        speedValueObserver.value = obj;
        return speedValueObserver;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DownloadSpeed downloadSpeed = (DownloadSpeed) obj;
        Continuation continuation = (Continuation) obj2;
        SpeedValueObserver speedValueObserver = (SpeedValueObserver) create(downloadSpeed, continuation);
        Unit unit = Unit.INSTANCE;
        // invokeSuspend never suspends here, so its return value is ignored and Unit is returned
        // directly.
        speedValueObserver.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        m1_2.N1(obj);
        DownloadSpeed downloadSpeed = (DownloadSpeed) this.value;
        Double valueOf = downloadSpeed != null ? new Double(downloadSpeed.value) : null;
        if (valueOf != null) {
            SpeedTestManager speedTestManager = this.owner;
            // Trace with readings 0, 0, 3.2, 5.1, 0: the two zeros leave started false, 3.2 sets
            // it, 5.1 changes nothing, and the final 0 sets speedTestRunningState to false.
            if (speedTestManager.speedTestInProgress.get()) {
                AtomicBoolean atomicBoolean = this.started;
                // This class never clears started, so after one positive reading every later zero
                // reading ends the running state.
                if (atomicBoolean.get()) {
                    if (valueOf.doubleValue() == 0.0d) {
                        speedTestManager.speedTestRunningState.setValue(Boolean.FALSE);
                    }
                } else if (valueOf.doubleValue() > 0.0d) {
                    atomicBoolean.set(true);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
