/*
 * Applies each AlarmState of the alarm editor to AlarmSetupFragment's views. When the alarm is
 * missing it leaves the screen; otherwise it sets the loading indicator, then fills the rows for
 * time, recurrence, sound and save, and for the saved state also the volume panel. The imported
 * aliases rename the states: AlarmSaved is AlarmState.AlarmLoaded, AlarmEdited is
 * AlarmState.AlarmDisabled and AlarmNotFound is AlarmState.AlarmEmpty. Formatting and sound lookup
 * go through viewModel.preferences.
 */
package app.alarm.sleeptimer

import android.view.View
import android.widget.Toast
import alarmstate.AlarmState.AlarmDisabled as AlarmEdited
import alarmstate.AlarmState.AlarmLoading
import alarmstate.AlarmState.AlarmEmpty as AlarmNotFound
import alarmstate.AlarmState.AlarmLoaded as AlarmSaved
import alarmstate.AlarmState as AlarmUiState
import app.mediaitems.DefaultSound as DefaultSoundItem
import app.mediaitems.StreamItem
import app.mediaitems.TrackItem
import app.sync.VolumeControlsBinder
import app.compose2.loadImage
import com.dravovex.connect.utils.onClick
import volumestyle.VolumeStyle as VolumeControlType
import com.dravovex.connect.R

/** Лейаут UI редактора будильника */
internal class AlarmUiStateCoroutine(
    private val fragment: AlarmSetupFragment,
) : suspend (AlarmUiState) -> Unit {

    override suspend fun invoke(uiState: AlarmUiState) {
        logging.Logger.debug("Setup alarm ui state %s", uiState)
        if (uiState is AlarmNotFound) {
            // The back callback is disabled first so that onBackPressed passes to the next handler
            // instead of this fragment's own callback, which actually leaves the screen.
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
            // INVISIBLE rather than GONE keeps the indicator's space in the layout, so other views
            // do not shift.
            fragment.binding.alarmLoading.visibility = View.INVISIBLE
        }
        // AlarmNotFound has already returned above, so its branch only makes the when exhaustive.
        // A null alarm from any state also stops here.
        val alarm = when (uiState) {
            is AlarmSaved -> uiState.alarm
            is AlarmLoading -> uiState.alarm
            is AlarmEdited -> uiState.alarm
            AlarmNotFound -> null
        } ?: return
        with(fragment) {
            val time = viewModel.preferences.formatFireTime(requireContext(), alarm.fireTime)
            // The time row is hidden when formatFireTime returns null.
            binding.alarmTimeValue.visibility = if (time != null) View.VISIBLE else View.GONE
            binding.alarmTimeValue.text = time
            val recurrence = viewModel.preferences.formatRecurrence(requireContext(), alarm.recurrence)
            binding.alarmDays.text = recurrence
            val playbackRoles = alarm.playbackRoles
            val hasSound = when (uiState) {
                is AlarmSaved -> playbackRoles != null
                is AlarmLoading -> playbackRoles != null
                is AlarmEdited -> playbackRoles != null
                AlarmNotFound -> false
            }
            binding.alarmSoundValue.visibility = if (hasSound) View.VISIBLE else View.GONE
            // Artwork is loaded only when an icon exists. With no icon, the view keeps the image
            // it showed before.
            val artSource = playbackRoles?.icon
            artSource?.let { loadImage(binding.alarmSoundArtwork, it) }
            val stream = viewModel.preferences.resolveSound(playbackRoles)
            val context = requireContext()
            binding.title.text = when (stream) {
                DefaultSoundItem -> context.getString(R.string.alarm_default_sound)
                is StreamItem -> stream.title
                is TrackItem -> stream.title
            }
            val subtitleStream = viewModel.preferences.resolveSound(playbackRoles)
            requireContext()
            // Only tracks get a subtitle, made by joining artist and album with " - ". Artist "A"
            // with album "B" gives "A - B", and artist alone gives "A". With neither, the empty
            // string becomes null, which hides the line below.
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
            // The click listener is set again on every state; index 1 of AlarmFragmentLambda calls
            // viewModel.previewControl().
            binding.alarmSoundPreview.onClick { AlarmFragmentLambda(fragment, 1)() }
            val changes = (uiState as? AlarmSaved)?.status
            // Save is enabled only for AlarmSaved with a non-null status, so the Loading and
            // Edited states disable it. updateSaveButton receives the same value.
            binding.button.isEnabled = changes != null
            if (uiState is AlarmSaved) {
                // The volume panel is updated only for AlarmSaved, and other states leave its
                // visibility as it was. Style NONE hides both the panel and the speaker info; any
                // other style shows them and binds the volume controls.
                with(uiState.volume) {
                    if (volumeStyle == VolumeControlType.NONE) {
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
