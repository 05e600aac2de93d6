/*
 * Holds the saved frame of a suspended BluetoothPeripheral.connect call, including the
 * characteristic, mutex and GATT connection it works with. When the coroutine resumes,
 * invokeSuspend hands the outcome back to connect together with this object.
 */
package app.gatt;

import android.bluetooth.BluetoothGattCharacteristic;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class ConnectContinuation extends ContinuationImpl {
    public final BluetoothPeripheral owner;
    public Object first;
    public BluetoothGattCharacteristic characteristic;
    public Object second;
    public Mutex source;
    public GattConnection gatt;
    public Object result;
    public int label;

    public ConnectContinuation(BluetoothPeripheral owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the sign bit of label and keeps its lower bits, marking this frame as resumed
        // before connect is re-entered.
        this.label |= Integer.MIN_VALUE;
        return owner.connect(null, null, null, this);
    }
}
