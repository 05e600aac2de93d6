/*
 * Drives the session's volume through VolumeController, handing it the session's volume store and
 * current state for each change.
 */
package app.sync

import speakervolume.ChangeResult
import speakervolume.DecreaseResult

class VolumeSource(val session: DeviceSession) : VolumeControl {

    override suspend fun volumeUp(): ChangeResult =
        VolumeController.increaseVolumeByStep(session.volumeStore, session.state.value)

    override suspend fun setVolume(newVolume: Int): ChangeResult =
        VolumeController.setVolumeBySlider(session.volumeStore, session.state.value, newVolume)

    /**
     * The loudness of the current state, or 0 while no state is known.
     */
    override fun getVolume(): Int = session.state.value?.loudness ?: 0

    override suspend fun mute() = VolumeController.toggleMute(session.volumeStore, session.state.value)

    override suspend fun volumeDown(): DecreaseResult =
        VolumeController.decreaseVolumeByStep(session.volumeStore, session.state.value)
}
