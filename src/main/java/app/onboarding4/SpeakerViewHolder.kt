/*
 * Fills one speaker row from a SpeakerOption: connection state picks the icon and status text, and
 * the title comes from the Wi-Fi name or speaker name. The option also goes into the root tag,
 * where SpeakerTagClickAction reads it back on click.
 */
package app.onboarding4

import android.view.View
import com.dravovex.connect.R
import app.speakers.SpeakerOption
import app.speakers.ConnectionState
import app.discovery.unquote
import com.dravovex.connect.databinding.SpeakerRowBinding

class SpeakerViewHolder(val binding: SpeakerRowBinding) : ViewHolderBase(binding.root) {

    fun bind(speakerOption: SpeakerOption) {
        // Set on every bind, so a recycled row's click reaches the speaker it now shows.
        binding.root.setTag(R.id.tagged_speaker_option, speakerOption)
        binding.icon.setImageResource(
            when (speakerOption.status) {
                ConnectionState.CONNECTED -> R.drawable.ic_speakerlist_connected
                ConnectionState.KNOWN_ONLINE, ConnectionState.UNKNOWN_ONBOARDED -> R.drawable.ic_speakerlist_onboarded
                ConnectionState.KNOWN_OFFLINE -> R.drawable.ic_speakerlist_offline
                ConnectionState.UNKNOWN_NON_ONBOARDED, ConnectionState.UNKNOWN_NON_ONBOARDED_IN_NETWORK -> R.drawable.ic_speakerlist_not_ready
            }
        )

        // Rows with a nonOnboardedSpeaker show its wifiSsid after unquote; otherwise the speaker
        // name.
        binding.title.text = speakerOption.nonOnboardedSpeaker?.let { speaker ->
            val ssid = speaker.wifiSsid.unquote()
            ssid
        } ?: speakerOption.speakerName

        binding.status.setText(
            when (speakerOption.status) {
                ConnectionState.CONNECTED -> R.string.speaker_list_item_connected
                ConnectionState.KNOWN_ONLINE, ConnectionState.UNKNOWN_ONBOARDED -> R.string.speaker_list_item_listen_now
                ConnectionState.KNOWN_OFFLINE -> R.string.speaker_list_item_offline
                ConnectionState.UNKNOWN_NON_ONBOARDED, ConnectionState.UNKNOWN_NON_ONBOARDED_IN_NETWORK -> R.string.speaker_list_item_not_ready
            }
        )

        // Progress is hidden on every bind, so a reused row never keeps a progress indicator set
        // elsewhere.
        binding.progress.visibility = View.GONE
    }
}
