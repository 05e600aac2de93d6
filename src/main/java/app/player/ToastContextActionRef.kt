/*
 * Wraps a PlayerUiController so that calling this as a one-argument function passes the string on
 * to its toastContextActionResult.
 */
package app.player

/** Function reference to [PlayerUiController.toastContextActionResult]. */
class ToastContextActionRef(private val receiver: PlayerUiController, private val index: Int) : Function1<String, Unit> {

    override fun invoke(p1: String) {
        handleResult(p1)
    }

    fun handleResult(s: String) {
        receiver.toastContextActionResult(s)
    }
}
