/*
 * Keeps the suspended state of ConnectionRunner.readCharacteristic, with three untyped slots for
 * values saved across suspension. On resumption it records the result, sets the sign bit of label
 * and calls readCharacteristic again.
 */
package app.gatt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadCharacteristicContinuation extends ContinuationImpl {
    public final ConnectionRunner owner;
    public Object first;
    public Object second;
    public Object third;
    public Object result;
    public int label;

    public ReadCharacteristicContinuation(ConnectionRunner owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.readCharacteristic(this);
    }
}
