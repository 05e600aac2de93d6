/*
 * Suspend lambda that, for each Result of a firmware upgrade query, extracts the upgrade status
 * and logs it. It then sets the captured manager's updating flag to whether that status is
 * anything other than finish.
 */
package app.firmware2;

import com.dravovex.streamunlimitedapi.model.firmware.ApiKefFwUpgradeInfo;
import com.dravovex.streamunlimitedapi.model.firmware.UpgradeStatus;

import coroutines.Continuation;

import functions.Function2;

import internal.SuspendLambda;

import intrinsics.CoroutineSingletons;

import lang.Unit;

import logging.Logger;

import result.Result;

import support.ResultChecks;

import unwrap.ResultUnwrapper;

public final class FirmwareStatusHandler extends SuspendLambda implements Function2 {
    public Object p$0;
    public final FirmwareUpdateManager this$0;

    public FirmwareStatusHandler(FirmwareUpdateManager firmwareController, Continuation continuation) {
        super(2, continuation);
        this.this$0 = firmwareController;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FirmwareStatusHandler firmwareStatusHandler = new FirmwareStatusHandler(this.this$0, continuation);
        FirmwareStatusHandler firmwareStatusHandler2 = firmwareStatusHandler;
        firmwareStatusHandler2.p$0 = obj;
        return firmwareStatusHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Casts the argument to Result and runs a fresh instance that holds it in p$0.
        return ((FirmwareStatusHandler) create((Result) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows before any work if the value this lambda resumes with is a failure.
        ResultChecks.throwOnFailure(obj);
        Result response = (Result) this.p$0;
        ApiKefFwUpgradeInfo apiKefFwUpgradeInfo = (ApiKefFwUpgradeInfo) ResultUnwrapper.unwrap(response);
        // A null unwrapped value yields a null status, which is still logged, as "FWUPDATE null".
        UpgradeStatus firmwareUpgradeStatus = apiKefFwUpgradeInfo != null ? apiKefFwUpgradeInfo.getFirmwareUpgradeStatus() : null;
        Logger instance = Logger.INSTANCE;
        StringBuilder sb = new StringBuilder();
        sb.append("FWUPDATE ");
        sb.append(firmwareUpgradeStatus);
        instance.log(sb.toString());
        // With no status the flag keeps its old value; restart gives updating true, and finish
        // gives false.
        if (firmwareUpgradeStatus != null) {
            this.this$0.setUpdating(firmwareUpgradeStatus != UpgradeStatus.finish);
        }
        return Unit.INSTANCE;
    }
}
