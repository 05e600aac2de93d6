/*
 * Passes the speaker option stored in the row tag to the listener, skipping clicks when the tag is
 * absent or another type.
 */
package app.onboarding4

import com.dravovex.connect.R
import app.speakers.SpeakerOption

internal class SpeakerTagClickAction(
    private val holder: SpeakerViewHolder,
    private val clickListener: (SpeakerOption) -> Unit
) : () -> Unit {
    override fun invoke() {
        val device = holder.binding.root.getTag(R.id.tagged_speaker_option) as? SpeakerOption
        if (device != null) {
            clickListener(device)
        }
    }
}
