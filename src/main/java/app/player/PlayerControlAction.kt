/*
 * Callable that sends a player control to the controller: next for index 0 and previous for any
 * other index.
 */
package app.player

import com.dravovex.streamunlimitedapi.model.request.ApiRequestPlayerControl

class PlayerControlAction(
    private val controller: PlaybackController,
    private val index: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (index) {
            0 -> controller.dispatchControl(ApiRequestPlayerControl.next)
            else -> controller.dispatchControl(ApiRequestPlayerControl.previous)
        }
    }
}
