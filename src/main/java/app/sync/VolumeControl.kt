package app.sync

import speakervolume.ChangeResult
import speakervolume.DecreaseResult

/**
 * What the volume controls drive: the speaker's volume on the main screen, or an alarm's volume
 * while it is set up.
 */
interface VolumeControl {

    suspend fun volumeUp(): ChangeResult

    suspend fun setVolume(newVolume: Int): ChangeResult

    /**
     * Synchronous read, unlike the other members, which suspend.
     */
    fun getVolume(): Int

    suspend fun mute()

    suspend fun volumeDown(): DecreaseResult
}
