/*
 * Groups the display and level settings for one volume control; volumeLimit may be null.
 */
package speakervolume

import volumestyle.VolumeStyle

data class VolumeControlState(
    val volumeStyle: VolumeStyle,
    val isVisible: Boolean,
    val loudness: Int,
    val step: Int,
    val mute: Boolean,
    val volumeLimit: Int?,
    val showGroup: Boolean
)
