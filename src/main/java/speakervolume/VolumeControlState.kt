package speakervolume

import volumestyle.Token

/**
 * This is an immutable snapshot of one speaker's volume controls. volumeLimit is optional.
 */
data class VolumeControlState(
    val volumeStyle: Token,
    val isVisible: Boolean,
    val loudness: Int,
    val step: Int,
    val mute: Boolean,
    val volumeLimit: Int?,
    val showGroup: Boolean
)
