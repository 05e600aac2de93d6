/*
 * Suspend lambda that reacts to each firmware progress value: when its state is 3 or 6, it marks
 * the captured update manager as started and writes two flags to its session store. w2Updated
 * becomes true and w2Updating becomes false. Any other state does nothing.
 */
package app.firmware2;

import app.firmwareprogress.FirmwareProgress;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import session.storage.SessionStore;

public final class FirmwareProgressHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object p$0;
    public final FirmwareUpdateManager this$0;

    public FirmwareProgressHandler(FirmwareUpdateManager firmwareController, Continuation continuation) {
        super(2, continuation);
        this.this$0 = firmwareController;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FirmwareProgressHandler firmwareProgressHandler = new FirmwareProgressHandler(this.this$0, continuation);
        FirmwareProgressHandler firmwareProgressHandler2 = firmwareProgressHandler;
        firmwareProgressHandler2.p$0 = obj;
        return firmwareProgressHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Casts the first argument to FirmwareProgress and runs a fresh copy, so the receiver's
        // p$0 is never replaced.
        return ((FirmwareProgressHandler) create((FirmwareProgress) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int status = ((FirmwareProgress) this.p$0).getState();
        // Only these two codes trigger the writes; for example, state 3 sets started and both
        // flags, while state 4 leaves the manager and the store unchanged.
        if (status == 3 || status == 6) {
            FirmwareUpdateManager manager = this.this$0;
            manager.setStarted(true);
            SessionStore settings = manager.getPreferences().getStore();
            settings.putBoolean("w2Updated", true);
            settings.putBoolean("w2Updating", false);
        }
        return Unit.INSTANCE;
    }
}
