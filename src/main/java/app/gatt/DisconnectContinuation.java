/*
 * Keeps the suspended state of BluetoothPeripheral.disconnect, including the mutex and GATT
 * connection it works with. On resumption the result is stored, label gets its sign bit, and
 * disconnect is re-entered with this object.
 */
package app.gatt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class DisconnectContinuation extends ContinuationImpl {
    public final BluetoothPeripheral owner;
    public Object first;
    public Object second;
    public Mutex source;
    public GattConnection gatt;
    public Object result;
    public int label;

    public DisconnectContinuation(BluetoothPeripheral owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Both ordinary arguments are null here; only the continuation is passed.
        return owner.disconnect(null, null, this);
    }
}
