/*
 * An IllegalStateException with a fixed message saying Bluetooth is not enabled.
 */
package com.dravovex.bleapi.exceptions

class BluetoothIsNotEnabledException : IllegalStateException("Bluetooth is not enabled")
