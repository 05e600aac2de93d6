/*
 * Builds a speaker label on demand from a context. Mode 0 gives the device name. Any other mode
 * gives a group label from the perspective, the group size and the connected string. The text is
 * resolved on each call with the given context.
 */
package app.settings2

import android.content.Context
import app.collections.util.AppHelpers
import app.speakers.SpeakerConnectionData
import com.dravovex.connect.R

class SpeakerLabelFunction(
    private val speakerConnectionData: SpeakerConnectionData,
    private val mode: Int
) : (Context) -> String {
    override fun invoke(context: Context): String {
        return when (mode) {
            0 -> speakerConnectionData.deviceName
            else -> AppHelpers.getGroupLabel(
                context = context,
                perspective = speakerConnectionData.perspective,
                groupSize = speakerConnectionData.groupSize,
                connectedLabel = context.getString(R.string.speaker_list_item_connected)
            )
        }
    }
}
