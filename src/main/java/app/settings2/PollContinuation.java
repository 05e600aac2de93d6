/*
 * Resume state for a suspended BluetoothStateHandler.toggleBluetoothConnection call, holding the
 * handler with result and label; invokeSuspend saves the result, sets label's top bit and calls
 * toggleBluetoothConnection with only this object.
 */
package app.settings2;

import app.coro.Continuation;
import dk.ContinuationImpl;

public final class PollContinuation extends ContinuationImpl {
    public BluetoothStateHandler owner;

    public Object result;

    public int label;

    public final BluetoothStateHandler delegate;

    public PollContinuation(BluetoothStateHandler bluetoothStateHandler, Continuation continuation) {
        super((Continuation) continuation);
        this.delegate = bluetoothStateHandler;
    }

    @Override // dk.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.toggleBluetoothConnection(this);
    }
}
