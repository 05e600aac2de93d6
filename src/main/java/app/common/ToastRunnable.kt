package app.common

/**
 * A class responsible for displaying a toast on the main thread
 */
class ToastRunnable(
    private val toaster: Toaster,
    private val text: String,
    private val duration: Int,
    private val gravity: Int?,
    private val xOffset: Int?,
    private val yOffset: Int?
) : Runnable {

    /**
     * Values pass through unchanged, so a null gravity keeps the default toast position.
     */
    override fun run() {
        toaster.displayToast(
            text,
            duration,
            gravity,
            xOffset,
            yOffset
        )
    }
}
