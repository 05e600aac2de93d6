package firmware.update

/**
 * What a firmware check found for the selected speaker: up to date, an update available, an
 * update running or finishing, or one of the [FwSentinels] that carry no device.
 */
abstract class FwCheckResult

/**
 * Check results without a device. The object itself stands for a check the speaker is running
 * on its own, the same as [checkFromSpeaker].
 */
object FwSentinels : FwCheckResult() {
    /** Nothing checked yet. */
    @JvmField
    val INITIAL: FwCheckResult = Sentinel("Initial")

    /** No speaker is selected, so there is nothing to check. */
    @JvmField
    val noSpeaker: FwCheckResult = Sentinel("NoSpeaker")

    @JvmField
    val checkFromSpeaker: FwCheckResult = this

    /** A check was asked for and its answer has not come yet. */
    @JvmField
    val waiting: FwCheckResult = Sentinel("Waiting")

    override fun toString(): String = "CheckFromSpeaker"

    private class Sentinel(private val name: String) : FwCheckResult() {
        override fun toString(): String = name
    }
}
