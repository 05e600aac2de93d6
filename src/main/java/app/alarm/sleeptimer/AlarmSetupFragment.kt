/*
 * Screen for editing one alarm, whose Koin view model receives the "alarm_id" argument. The view
 * model's debounced state drives the save button, and the row taps dispatch numbered
 * AlarmFragmentLambda actions. Pickers report back through fragment results: the time dialog's
 * LocalTime under "Time_result" reaches onTimePickerResult, and the music browser answers under
 * "music_time". A back press first stops the sound preview and then leaves the screen.
 */
package app.alarm.sleeptimer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import app.modal.BrowserModalFragment
import app.modal.BrowserModalParams
import app.settings2.DialogHost
import alarmstate.AlarmStatus
import android.view.MenuItem
import com.dravovex.streamunlimitedapi.alerts.ApiAlertFireTime
import org.joda.time.LocalTime
import app.collections.util.AppHelpers
import com.dravovex.connect.utils.setOnClick
import app.ui4.BackHandlingFragment
import app.volume.bindVolumeControls
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.dravovex.connect.R
import com.dravovex.connect.databinding.FragmentAlarmSetupBinding
import kotlinx.coroutines.flow.debounce
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AlarmSetupFragment : BackHandlingFragment() {
    /**
     * The parameter is null when arguments or the "alarm_id" entry is missing.
     */
    val viewModel: AlarmViewModel by viewModel { parametersOf(arguments?.getString("alarm_id")) }

    internal var binding: FragmentAlarmSetupBinding by AppHelpers.bindUntilDestroy(this)

    internal val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.stopPreview()
            // Disabling before re-dispatching lets the dispatcher skip this callback, so the
            // second back press goes to the next handler instead of looping back here.
            isEnabled = false
            activity?.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the fragment as lifecycle owner makes the dispatcher drop the callback when the
        // fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            backPressedCallback
        )
    }

    /**
     * Held in a field so the same instance is given to add and remove; a new lambda would not
     * match the registered one and could not be removed.
     */
    private val focusChangeListener =
        ViewTreeObserver.OnWindowFocusChangeListener {
            WindowFocusListener(this).onWindowFocusChanged(it)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        FragmentAlarmSetupBinding.inflate(inflater, container, false).also {
            binding = it
        }.root

    override fun onPause() {
        // Paired with the add in onResume, so focus changes reach only a resumed fragment and the
        // listener is never registered twice.
        view?.viewTreeObserver?.removeOnWindowFocusChangeListener(focusChangeListener)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        view?.viewTreeObserver?.addOnWindowFocusChangeListener(focusChangeListener)
    }

    /**
     * INCOMPLETE disables the button but keeps its last click handler, and null clears the handler
     * but leaves the enabled state. Each enabled status installs its own action code, and any
     * other status changes nothing.
     */
    fun updateSaveButton(state: AlarmStatus?) {
        when (state) {
            AlarmStatus.INCOMPLETE -> {
                binding.alarmSave.isEnabled = false
            }
            AlarmStatus.LIMIT ->
                binding.alarmSave.apply {
                    isEnabled = true
                    setOnClick { AlarmFragmentLambda(this@AlarmSetupFragment, 4)() }
                }
            AlarmStatus.CONFLICT -> {
                binding.alarmSave.apply {
                    isEnabled = true
                    setOnClick { AlarmFragmentLambda(this@AlarmSetupFragment, 5)() }
                }
            }
            AlarmStatus.POSSIBLE ->
                binding.alarmSave.apply {
                    isEnabled = true
                    setOnClick { AlarmFragmentLambda(this@AlarmSetupFragment, 3)() }
                }
            null -> {
                binding.alarmSave.setOnClickListener(null)
            }
            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding.screenToolbar.fourthView as Toolbar).setNavigationOnClickListener { activity?.onBackPressed() }
        (binding.screenToolbar.thirdView as CollapsingToolbarLayout).title = getString(R.string.settings_alarm_title)
        (binding.screenToolbar.secondView as Toolbar).title = getString(R.string.settings_schedule_preferences_title)
        // The button stays disabled until the first state arrives.
        updateSaveButton(AlarmStatus.INCOMPLETE)

        // debounce delivers only the last state of a burst. For example, states at 0 ms and 100 ms
        // yield just the second one, at 400 ms.
        AppHelpers.collectIn(this, viewModel.stateFlow.debounce(300L)) { AlarmUiStateCoroutine(this)(it) }
        // Both null and false leave the preview button deactivated.
        AppHelpers.collectIn(this, viewModel.previewEnabledFlow) { binding.alarmSoundPreview.isActivated = it == true }

        binding.alarmTime.setOnClick {
            AlarmFragmentLambda(this, 0)()
        }

        binding.alarmRepeat.setOnClick {
            AlarmFragmentLambda(this, 2)()
        }

        binding.alarmSound.setOnClick { AlarmFragmentLambda(this, 6)() }
        binding.button.setOnClick { AlarmFragmentLambda(this, 7)() }

        binding.alarmVolumeControl.bindVolumeControls(
            viewLifecycleOwner,
            viewModel
        ) {
        }
    }

    /** The picked time becomes the alarm's fire time; the date parts stay unset. */
    fun onTimePickerResult(requestKey: String, bundle: Bundle) {
        // A missing or non-LocalTime result leaves the alarm unchanged. Seconds are stored as 0.
        val time = bundle.getSerializable("Time_result") as? LocalTime ?: return
        viewModel.alarmTime = time
        viewModel.updateAlarm(
            viewModel.alarmFlow.value.copy(fireTime = ApiAlertFireTime(time.hourOfDay, time.minuteOfHour, 0, null, null, null))
        )
    }

    fun onRecurrenceResult(requestKey: String, bundle: Bundle) = AlarmResultHandler(this, 1)(requestKey, bundle)

    /**
     * The sound menu: the default sound clears what the alarm plays; music opens the music picker,
     * whose choice comes back under "music_time".
     */
    fun onAlarmStreamOptionClicked(item: MenuItem): Boolean {
        when (item.itemId) {
            // A null playbackRoles marks the default sound.
            R.id.alarm_sound_default -> viewModel.updateAlarm(viewModel.alarmFlow.value.copy(playbackRoles = null))
            R.id.alarm_sound_music -> {
                // The listener is registered before the picker opens, so the picker's result has a
                // receiver when it arrives.
                setFragmentResultListener("music_time", AlarmResultHandler(this, 0))
                // If the parent is not a DialogHost, the safe cast yields null and no picker is
                // shown.
                val picker = BrowserModalFragment().apply { arguments = bundleOf("arg_params" to BrowserModalParams("music_time")) }
                (parentFragment as? DialogHost)?.addFragmentIfMissing(picker, "BrowserModalFragment")
            }
            else -> return false
        }
        // Returning true marks the click as handled; unknown ids return false so other handlers
        // may take them.
        return true
    }
}
