/*
 * Shows three number pickers for hours, minutes and seconds and sends the chosen custom
 * sleep-timer length back to the screen that opened it. onCreateView inflates the layout, checks
 * that every needed view is present and builds the binding. onViewCreated reads that binding,
 * seeds the pickers from the view model and wires each picker to a PickerValueListener that stores
 * its value and recomputes the total. The view model's stateFlow enables the confirm button, and a
 * confirm click posts the total as a fragment result before going back.
 */
package sleeptimer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.ui4.BackHandlingFragment
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.dravovex.connect.R
import com.shawnlin.numberpicker.NumberPicker
import app.ui.binding.NumberPickerBinding
import app.ui.binding.ToolbarBinding
import com.dravovex.connect.utils.setClickAction
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.dravovex.connect.utils.bindUntilDestroy
import com.dravovex.connect.utils.launchAndCollect

class CustomSleepTimerFragment : BackHandlingFragment() {

    /**
     * Set in onCreateView; onViewCreated and the listeners it installs read it, so it must be
     * assigned before them.
     */
    var binding: NumberPickerBinding by bindUntilDestroy()

    val viewModel: SleepTimerViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_custom_sleep_timer, container, false)

        // the layout has to contain each of these views
        for (id in intArrayOf(
            R.id.hour_minute_separator, R.id.hours, R.id.hours_title, R.id.minute_second_separator,
            R.id.minutes, R.id.minutes_title, R.id.scroll, R.id.seconds, R.id.seconds_title,
            R.id.sleepToolbar, R.id.start_timer, R.id.titles_bottom
        )) {
            // A missing view fails here, naming its resource, rather than later as a null or a bad
            // cast once the binding is used.
            if (view.findViewById<View>(id) == null) {
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
        }

        val hourPicker = view.findViewById<NumberPicker>(R.id.hours)
        val minutePicker = view.findViewById<NumberPicker>(R.id.minutes)
        val secondPicker = view.findViewById<NumberPicker>(R.id.seconds)
        val includedToolbar = view.findViewById<View>(R.id.sleepToolbar)

        val sleepToolbar = ToolbarBinding.bindParentTitle(includedToolbar)
        val startTimer = view.findViewById<Button>(R.id.start_timer)
        // The cast needs the layout's root to be a CoordinatorLayout; any other root throws
        // ClassCastException here.
        val binding = NumberPickerBinding(
            view as CoordinatorLayout,
            hourPicker,
            minutePicker,
            secondPicker,
            sleepToolbar,
            startTimer
        )
        this.binding = binding

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding.includedToolbar.secondView as Toolbar).setTitle(R.string.settings_schedule_sleep_timer_title)
        (binding.includedToolbar.thirdView as CollapsingToolbarLayout).title = getString(R.string.sleep_customise)
        (binding.includedToolbar.fourthView as Toolbar).setNavigationOnClickListener { (requireActivity() as OnBackPressedDispatcherOwner).onBackPressedDispatcher.onBackPressed() }

        // Positions 0, 1 and 2 route a picker's value to hours, minutes and seconds. Each picker
        // gets its value before its listener is attached, so seeding neither calls the listener
        // nor recomputes the total.
        val hoursListener = PickerValueListener(this, 0)
        binding.hourPicker.value = viewModel.hours
        binding.hourPicker.setOnValueChangedListener { _, _, newValue -> hoursListener(newValue) }
        val minutesListener = PickerValueListener(this, 1)
        binding.minutePicker.value = viewModel.minutes
        binding.minutePicker.setOnValueChangedListener { _, _, newValue -> minutesListener(newValue) }
        val secondsListener = PickerValueListener(this, 2)
        binding.secondPicker.value = viewModel.seconds
        binding.secondPicker.setOnValueChangedListener { _, _, newValue -> secondsListener(newValue) }

        launchAndCollect(viewModel.stateFlow) { binding.confirmButton.isEnabled = it }

        // The picker values are already stored in the view model as they change. The time goes back
        // to the sleep-timer screen, and the screen closes, only for a valid, positive total.
        binding.confirmButton.setClickAction {
            // For example 0 h, 1 min, 30 s gives 90, sent under custom_timer_seconds; a total of 0
            // sends nothing and leaves the screen open.
            val seconds = viewModel.totalSecondsFlow.value
            if (viewModel.stateFlow.value && seconds > 0) {
                setFragmentResult("custom_timer", bundleOf("custom_timer_seconds" to seconds))
                (requireActivity() as OnBackPressedDispatcherOwner).onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    companion object {

    }
}
