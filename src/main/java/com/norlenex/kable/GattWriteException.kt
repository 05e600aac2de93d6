/*
 * Signals a rejected GATT write, with the failure reason in its message.
 */
package com.norlenex.kable

import C6.WriteFailure

class GattWriteException(reason: WriteFailure) :
    GattRequestRejectedException("Write failed: $reason")
