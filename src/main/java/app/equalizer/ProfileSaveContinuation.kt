/*
 * Republishes the controller's current item and does nothing when no item is set.
 */
package app.equalizer

class ProfileSaveContinuation(
    @JvmField
    val cachedState: EqController,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val realEqState = cachedState.currentItem ?: return
        cachedState.publishState(realEqState)
        return Unit
    }
}
