/*
 * IllegalStateException for missing Bluetooth; the cause string becomes the message, not a chained
 * throwable.
 */
package com.dravovex.bleapi.exceptions

class BluetoothMissingException(cause: String) : IllegalStateException(cause)
