package app.alarm.sleeptimer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import app.alarm.model.PromptState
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
    val viewModel: AlarmViewModel by viewModel { parametersOf(arguments) }

    private var binding: FragmentAlarmSetupBinding by AppHelpers.bindUntilDestroy(this)

    /**
     * Created enabled and registered in onCreate with the fragment as lifecycle owner, so it takes
     * back presses ahead of the activity's own handling and is removed when the fragment is
     * destroyed.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            backPressCallback
        )
    }

    private val focusChangeListener =
        ViewTreeObserver.OnWindowFocusChangeListener {
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View =
        FragmentAlarmSetupBinding.inflate(inflater, container, false).also {
            // Stored before the root is returned so that onViewCreated and later callbacks can
            // reach the views.
            binding = it
        }.root

    /**
     * Removed here and added in onResume, so the listener is attached only while resumed and never
     * twice.
     */
    override fun onPause() {
        view?.viewTreeObserver?.removeOnWindowFocusChangeListener(focusChangeListener)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        view?.viewTreeObserver?.addOnWindowFocusChangeListener(focusChangeListener)
    }

    /**
     * A null state only clears the click listener and leaves the enabled flag as it was.
     * INCOMPLETE disables the button.
     */
    fun updateSaveButton(state: PromptState?) {
        when (state) {
            PromptState.INCOMPLETE -> {
                binding.alarmSave.isEnabled = false
            }
            PromptState.PAUSE ->
                binding.alarmSave.apply {
                    isEnabled = true
                    setOnClick { }
                }
            PromptState.SELECT -> {
                binding.alarmSave.apply {
                    isEnabled = true
                    setOnClick { }
                }
            }
            PromptState.PLAY ->
                binding.alarmSave.apply {
                    isEnabled = true
                    setOnClick { }
                }
            null -> {
                binding.alarmSave.setOnClickListener(null)
            }
            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding.screenToolbar.fourthView as Toolbar).setNavigationOnClickListener {}
        (binding.screenToolbar.thirdView as CollapsingToolbarLayout).title = getString(R.string.settings_alarm_title)
        (binding.screenToolbar.secondView as Toolbar).title = getString(R.string.settings_schedule_preferences_title)
        // The button starts disabled until the state flow emits.
        updateSaveButton(PromptState.INCOMPLETE)

        // Only the last state in a burst reaches the collector. For example, three emissions 100
        // ms apart deliver only the third, 300 ms after it.
        AppHelpers.collectIn(this, viewModel.stateFlow.debounce(300L)) { }
        AppHelpers.collectIn(this, viewModel.previewEnabledFlow) { }

        binding.alarmTime.setOnClick {
        }

        binding.alarmRepeat.setOnClick {

        }

        binding.alarmSound.setOnClick { }

        binding.alarmVolumeControl.bindVolumeControls(
            viewLifecycleOwner,
            viewModel
        ) {
        }
    }
}
