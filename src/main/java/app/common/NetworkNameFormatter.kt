package app.common

/**
 * Shows a network's name as the user knows it: without the quotes Android puts around an SSID,
 * and as [emptyValue] where the speaker reports none (a blank name or the " - " placeholder).
 */
object NetworkNameFormatter {
    fun format(networkName: String?, emptyValue: String): String {
        val name = networkName?.trim()?.removeSurrounding("\"").orEmpty()
        return if (name.isBlank() || name == "-") emptyValue else name
    }
}
