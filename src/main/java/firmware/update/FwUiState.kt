package firmware.update

/**
 * What the firmware update screen shows: one of the [FwUiStates] without a device, or a state
 * for a speaker (up to date, update available, in progress, success).
 */
abstract class FwUiState

/** The firmware screen's states that carry no device. */
object FwUiStates {
    /** Before the first check result arrives. */
    @JvmField
    val Initial: FwUiState = Named("Initial")

    /** The update flow is not shown. */
    @JvmField
    val Hidden: FwUiState = Named("Hidden")

    @JvmField
    val Checking: FwUiState = Named("Checking")

    /** No speaker to check; the check button is offered. */
    @JvmField
    val Idle: FwUiState = Named("Idle")

    @JvmField
    val Unknown: FwUiState = Named("Unknown")

    @JvmField
    val idle: FwUiState = Idle

    @JvmField
    val checking: FwUiState = Checking

    private class Named(private val name: String) : FwUiState() {
        override fun toString(): String = name
    }
}
