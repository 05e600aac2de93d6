/*
 * Names the possible Bluetooth states, including errors and missing permission.
 */
package com.dravovex.bleapi.model

import androidx.annotation.Keep

@Keep
enum class BluetoothState{
    ENABLED,
    DISABLED,
    UNAVAILABLE,
    ERROR,
    UNPERMITTED
}
