/*
 * Runs one descriptor write on a GATT connection as a coroutine body. invoke clones the lambda
 * through create and runs invokeSuspend once, which puts the bytes on the descriptor and asks the
 * platform BluetoothGatt to write it. The result is Unit once the request is accepted; the write
 * itself is not awaited.
 */
package app.gatt;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;

import com.norlenex.kable.GattRequestRejectedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class WriteDescriptorCoroutine extends SuspendLambda implements Function2 {
    public final GattConnection gatt;
    public final BluetoothGattDescriptor descriptor;
    public final byte[] value;

    public WriteDescriptorCoroutine(GattConnection gatt, Continuation continuation,
                                    BluetoothGattDescriptor descriptor, byte[] value) {
        super(2, continuation);
        this.gatt = gatt;
        this.descriptor = descriptor;
        this.value = value;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new WriteDescriptorCoroutine(gatt, continuation, descriptor, value);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Whatever invokeSuspend returns is dropped and Unit is returned, but exceptions from it
        // still reach the caller.
        WriteDescriptorCoroutine coroutine = (WriteDescriptorCoroutine) create((CoroutineScope)scope,
                (Continuation)continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(result);
            BluetoothGatt bluetoothGatt = gatt.gatt;
            BluetoothGattDescriptor descriptor = this.descriptor;
            // writeDescriptor sends the descriptor's stored value, so setting it must come first.
            descriptor.setValue(value);
            // A false return means the platform refused to queue the write, and it is turned into
            // GattRequestRejectedException.
            if (!bluetoothGatt.writeDescriptor(descriptor)) {
                throw new GattRequestRejectedException(null, null);
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Any Throwable, including the rejection above, is rethrown unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from a method that cannot declare them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
