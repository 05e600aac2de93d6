/*
 * Resumes a suspended startUpdate call on the captured FirmwareUpdateManager: the resumed value
 * goes into result, then startUpdate is re-entered with this continuation.
 */
package app.firmware2;

import coroutines.Continuation;

import internal.ContinuationImpl;

public final class ControllerContinuationB extends ContinuationImpl {
    public FirmwareUpdateManager L$0;
    public Object result;
    public int label;
    public final FirmwareUpdateManager controller;

    public ControllerContinuationB(FirmwareUpdateManager firmwareController, Continuation continuation) {
        super(continuation);
        this.controller = firmwareController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, keeping its lower bits.
        this.label |= Integer.MIN_VALUE;
        return this.controller.startUpdate(this);
    }
}
