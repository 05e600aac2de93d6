/*
 * Suspend lambda that, for each device state it receives, logs one line pairing that state with
 * whether the captured Bluetooth adapter is enabled at that moment; it returns Unit without ever
 * suspending.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;

import app.ble.wifi.DeviceState;

import coroutines.Continuation;

import functions.Function2;

import internal.SuspendLambda;

import intrinsics.CoroutineSingletons;

import lang.Unit;

import logging.Logger;

import support.ResultChecks;

public final class BleStateLogger extends SuspendLambda implements Function2 {
    public Object p$0;
    public final BluetoothAdapter $bluetoothAdapter;

    public BleStateLogger(BluetoothAdapter bluetoothAdapter, Continuation continuation) {
        super(2, continuation);
        this.$bluetoothAdapter = bluetoothAdapter;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call builds a fresh instance that shares the adapter but keeps its own argument in
        // p$0, so the receiver's p$0 is not overwritten.
        BleStateLogger bleStateLogger = new BleStateLogger(this.$bluetoothAdapter, continuation);
        BleStateLogger bleStateLogger2 = bleStateLogger;
        bleStateLogger2.p$0 = obj;
        return bleStateLogger;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a DeviceState fails here with a ClassCastException before
        // anything is logged.
        return ((BleStateLogger) create((DeviceState) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(obj);
        DeviceState state = (DeviceState) this.p$0;
        Logger instance = Logger.INSTANCE;
        StringBuilder sb = new StringBuilder();
        sb.append("AcmeBle Bluetooth state ");
        sb.append(state);
        // The line ends as "state X (true)" or "state X (false)", with the flag read at logging
        // time.
        sb.append(" (");
        sb.append(this.$bluetoothAdapter.isEnabled());
        sb.append(')');
        instance.log(sb.toString());
        return Unit.INSTANCE;
    }
}
