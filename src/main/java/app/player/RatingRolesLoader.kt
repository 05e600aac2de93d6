package app.player

import app.browser.ContextMenuAction

class RatingRolesLoader(
    private val owner: PlayerUiController,
    private val controller: PlaybackController,
    private val actions: ContextMenuAction,
) {
    /**
     * Does nothing when the owner has no track roles.
     */
    suspend operator fun invoke() {
        // Plays the owner's track roles; the result of the context action is shown through
        // [ToastContextActionRef].
        owner.trackRoles?.let {
            // The context action result is reported through the owner's toast handler.
            controller.playFromString(it, null, ToastContextActionRef(owner, 0))
        }
    }
}
