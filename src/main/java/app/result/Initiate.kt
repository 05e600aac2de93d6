package app.result

import com.dravovex.bleapi.model.BluetoothState

class Initiate(
    val bluetoothState: BluetoothState?,
) : ResultState() {
    /**
     * Equality follows BluetoothState's equals alone, so a new Initiate with an equal bluetooth state
     * compares equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Initiate) return false
        if (bluetoothState != other.bluetoothState) return false
        return true
    }

    override fun hashCode(): Int {
        return bluetoothState.hashCode()
    }

    override fun toString(): String {
        return "Initiate(bluetoothState=$bluetoothState)"
    }
}
