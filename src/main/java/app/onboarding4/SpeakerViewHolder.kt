package app.onboarding4

import android.view.View
import com.dravovex.connect.R
import app.speakers.SpeakerOption
import app.speakers.ConnectionState
import text.unquote
import databinding.ItemBinding

class SpeakerViewHolder(val binding: ItemBinding) : ViewHolderBase(binding.root) {

    fun bind(speakerOption: SpeakerOption) {
        // Stored so click handlers can read the option back from the root view.
        binding.root.setTag(R.id.tagged_speaker_option, speakerOption)
        binding.icon.setImageResource(
            when (speakerOption.status) {
                ConnectionState.CONNECTED -> R.drawable.ic_speakerlist_connected
                ConnectionState.ONBOARDED, ConnectionState.AVAILABLE -> R.drawable.ic_speakerlist_onboarded
                ConnectionState.OFFLINE -> R.drawable.ic_speakerlist_offline
                ConnectionState.NOT_READY, ConnectionState.PENDING -> R.drawable.ic_speakerlist_not_ready
            }
        )

        // Non-onboarded speakers show their Wi-Fi network name with quotes removed; others show
        // speakerName.
        binding.title.text = speakerOption.nonOnboardedSpeaker?.let { speaker ->
            val ssid = speaker.wifiSsid.unquote()
            sk.n_2.k1(ssid, ssid)
        } ?: speakerOption.speakerName

        binding.status.setText(
            when (speakerOption.status) {
                ConnectionState.CONNECTED -> R.string.speaker_list_item_connected
                ConnectionState.ONBOARDED, ConnectionState.AVAILABLE -> R.string.speaker_list_item_listen_now
                ConnectionState.OFFLINE -> R.string.speaker_list_item_offline
                ConnectionState.NOT_READY, ConnectionState.PENDING -> R.string.speaker_list_item_not_ready
            }
        )

        // Hidden on every bind.
        binding.progress.visibility = View.GONE
    }
}
