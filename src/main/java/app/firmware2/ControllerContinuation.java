/*
 * Resumes a suspended checkUpdateStatus call on the captured FirmwareUpdateManager, storing the
 * resumed value in result before re-entering it with itself.
 */
package app.firmware2;

import coroutines.Continuation;

import internal.ContinuationImpl;

public final class ControllerContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FirmwareUpdateManager controller;

    public ControllerContinuation(FirmwareUpdateManager firmwareController, Continuation continuation) {
        super(continuation);
        this.controller = firmwareController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, keeping its lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.controller.checkUpdateStatus(this);
    }
}
