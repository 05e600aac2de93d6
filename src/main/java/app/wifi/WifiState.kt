package app.wifi

/**
 * A step of moving the speaker to another network, as the change-network dialog shows it.
 */
abstract class WifiState

/** The steps the view model posts; the same hierarchy as [WifiState]. */
typealias ItemMessage = WifiState

/**
 * Nothing has been scanned yet. The dialog answers this step by asking for a scan.
 */
object WifiStepIdle : WifiState() {
    override fun toString(): String = "Idle"
}

/** The step a new view model starts from: idle, so the first showing scans. */
val WifiStepInitial: WifiState get() = WifiStepIdle
