package app.alarm.sleeptimer

import android.view.View
import android.widget.Toast
import app.alarm.state.AlarmEdited
import app.alarm.state.AlarmLoading
import app.alarm.state.AlarmNotFound
import app.alarm.state.AlarmSaved
import app.alarm.state.AlarmUiState
import app.mediaitems.DefaultSoundItem
import app.mediaitems.StreamItem
import app.mediaitems.TrackItem
import app.sync.VolumeControlsBinder
import app.ui.extensions.loadArtwork
import com.dravovex.connect.utils.onClick
import app.volume.VolumeControlType
import com.dravovex.connect.R

/** Лейаут UI редактора будильника */
internal class AlarmUiStateCoroutine(
    private val fragment: AlarmSetupFragment,
) : suspend (AlarmUiState) -> Unit {

    /**
     * Renders one editor state into the views. AlarmNotFound leaves the screen instead of
     * rendering.
     */
    override suspend fun invoke(uiState: AlarmUiState) {
        nn.d_2.a.f("Setup alarm ui state %s", uiState)
        if (uiState is AlarmNotFound) {
            // The callback is disabled first so the onBackPressed call below closes the screen
            // rather than being intercepted by it.
            fragment.backPressedCallback.isEnabled = false
            Toast.makeText(
                fragment.requireContext(),
                R.string.alarm_not_found_for_edit,
                Toast.LENGTH_SHORT
            ).show()
            fragment.activity?.onBackPressed()
            return
        }
        if (uiState is AlarmLoading) {
            fragment.binding.alarmLoading.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the spinner's space, so content does not shift when
            // loading toggles.
            fragment.binding.alarmLoading.visibility = View.INVISIBLE
        }
        val alarm = when (uiState) {
            is AlarmSaved -> uiState.alarm
            is AlarmLoading -> uiState.alarm
            is AlarmEdited -> uiState.alarm
            AlarmNotFound -> null
        } ?: return
        with(fragment) {
            val time = viewModel.formatFireTime(requireContext(), alarm.fireTime)
            binding.alarmTimeValue.visibility = if (time != null) View.VISIBLE else View.GONE
            binding.alarmTimeValue.text = time
            val recurrence = viewModel.formatRecurrence(requireContext(), alarm.recurrence)
            binding.alarmDays.text = recurrence
            val playbackRoles = alarm.playbackRoles
            // A saved state uses its own streamVisible flag. The other states show the sound row
            // whenever playbackRoles is set.
            val hasSound = when (uiState) {
                is AlarmSaved -> uiState.streamVisible
                is AlarmLoading -> playbackRoles != null
                is AlarmEdited -> playbackRoles != null
                AlarmNotFound -> false
            }
            binding.alarmSoundValue.visibility = if (hasSound) View.VISIBLE else View.GONE
            val artSource = viewModel.artworkFor(playbackRoles)
            binding.alarmSoundArtwork.loadArtwork(
                artSource,
                R.dimen.artwork_in_list_corner_radius,
                true
            )
            val stream = viewModel.preferences.toSoundItem(playbackRoles)
            val context = requireContext()
            binding.title.text = when (stream) {
                DefaultSoundItem -> context.getString(R.string.alarm_default_sound)
                is StreamItem -> stream.title
                is TrackItem -> stream.title
            }
            val subtitleStream = viewModel.preferences.toSoundItem(playbackRoles)
            requireContext()
            val artistName = when (subtitleStream) {
                DefaultSoundItem -> null
                is StreamItem -> null
                is TrackItem -> listOfNotNull(subtitleStream.artistName, subtitleStream.albumName)
                    .joinToString(" - ")
                    .ifEmpty { null }
            }
            binding.artistNameMini.text = artistName
            binding.artistNameMini.visibility = if (!artistName.isNullOrBlank()) View.VISIBLE else View.GONE
            binding.alarmSoundPreview.visibility = if (playbackRoles != null) View.VISIBLE else View.GONE
            binding.alarmSoundPreview.onClick(AlarmFragmentLambda(fragment, 1))
            val changes = (uiState as? AlarmSaved)?.changes
            // Only a saved state that carries changes enables the button. Loading and edited
            // states disable it.
            binding.button.isEnabled = changes != null
            if (uiState is AlarmSaved) {
                // The volume panel is updated only for saved states. Other states leave it as last
                // rendered.
                with(uiState.controls) {
                    if (type == VolumeControlType.NONE) {
                        binding.panel.visibility = View.GONE
                        binding.speakerInfo.root.visibility = View.GONE
                    } else {
                        binding.panel.visibility = View.VISIBLE
                        binding.speakerInfo.root.visibility = View.VISIBLE
                        VolumeControlsBinder(this)
                            .bind(binding.alarmVolumeControl)
                    }
                }
            }
            updateSaveButton(changes)
        }
    }
}
