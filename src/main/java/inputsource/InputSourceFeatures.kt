/*
 * Flags which input sources are available: all default to available except USB, and none are
 * disabled.
 */
package inputsource

data class InputSourceFeatures(
    val wifiAvailable: Boolean = true,
    val bluetoothAvailable: Boolean = true,
    val tvAvailable: Boolean = true,
    val opticalAvailable: Boolean = true,
    val coaxAvailable: Boolean = true,
    val usbAvailable: Boolean = false,
    val auxAvailable: Boolean = true,
    val disabledInputSources: List<Any> = emptyList()
)
