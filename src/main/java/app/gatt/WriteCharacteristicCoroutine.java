/*
 * Runs one characteristic write on a GATT connection as a coroutine body. invoke builds a fresh
 * copy through create and runs invokeSuspend once. invokeSuspend stores the value and write type
 * on the characteristic, then asks the platform BluetoothGatt to send it. The coroutine returns as
 * soon as the request is accepted and does not wait for the write to finish.
 */
package app.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.norlenex.kable.GattRequestRejectedException;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.UUID;

public final class WriteCharacteristicCoroutine extends SuspendLambda implements Function2 {
    public final GattConnection gatt;
    public final BluetoothGattCharacteristic characteristic;
    public final byte[] value;
    public final WriteType writeType;

    public WriteCharacteristicCoroutine(GattConnection gatt, Continuation continuation,
                                        BluetoothGattCharacteristic characteristic,
                                        byte[] value, WriteType writeType) {
        super(2, continuation);
        this.gatt = gatt;
        this.characteristic = characteristic;
        this.value = value;
        this.writeType = writeType;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new WriteCharacteristicCoroutine(gatt, continuation, characteristic, value, writeType);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The return value of invokeSuspend is discarded and Unit is returned, but a thrown
        // exception still propagates to the caller.
        WriteCharacteristicCoroutine coroutine = (WriteCharacteristicCoroutine) create((CoroutineScope) scope,
                (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Rethrows at once if the coroutine was started with a failed result.
            ResultKt.throwOnFailure(result);
            BluetoothGatt bluetoothGatt = gatt.gatt;
            BluetoothGattCharacteristic characteristic = this.characteristic;
            int writeTypeCode;
            // The platform call sends the value stored on the characteristic object, so the value
            // must be set before writeCharacteristic.
            characteristic.setValue(value);
            UUID clientConfigUuid = ClientConfigUuid.uuid;
            // The codes match Android's WRITE_TYPE_DEFAULT (2), which expects a response, and
            // WRITE_TYPE_NO_RESPONSE (1).
            switch (writeType) {
                case WithResponse: writeTypeCode = 2; break;
                case WithoutResponse: writeTypeCode = 1; break;
                default: throw new NoWhenBranchMatchedException();
            }
            characteristic.setWriteType(writeTypeCode);
            // A false return means the platform did not accept the request, and it becomes
            // GattRequestRejectedException.
            if (!bluetoothGatt.writeCharacteristic(characteristic)) {
                throw new GattRequestRejectedException(null, null);
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from a method that cannot declare them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
