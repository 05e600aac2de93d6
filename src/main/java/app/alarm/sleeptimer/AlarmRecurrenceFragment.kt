/*
 * Lets the user pick the days an alarm repeats on and returns them to the caller as a fragment
 * result. The days from the RecurrenceRequest argument seed the view model, the list shows its
 * days flow, and row clicks go back to the view model. Every back press, from the system or the
 * toolbar, first runs the result callback. That callback posts the selected days under
 * RECURRENCE_REQUEST and then lets navigation continue.
 */
package app.alarm.sleeptimer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui4.BackHandlingFragment
import com.dravovex.connect.utils.bindUntilDestroy
import com.dravovex.connect.utils.collectWithLifecycle
import com.dravovex.connect.R
import com.dravovex.connect.databinding.FragmentAlarmRecurrenceBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class AlarmRecurrenceFragment : BackHandlingFragment() {

    private var binding: FragmentAlarmRecurrenceBinding by bindUntilDestroy()
    /**
     * Throws if the "request" argument is missing, because requireArguments and !! both fail when
     * it is absent.
     */
    private val daysArgs by lazy { requireArguments().getParcelable<RecurrenceRequest>("request")!! }
    private val viewModel: RecurrenceViewModel by viewModel()
    private val recurrenceResultListener = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Hands the chosen days back to the alarm setup screen before leaving
            setFragmentResult(
                RECURRENCE_REQUEST,
                Bundle().apply { putIntegerArrayList(RECURRENCE_RESULT, viewModel.selectedDays()) }
            )
            // Turned off before re-dispatching, or onBackPressed would call this same callback
            // again and the screen would never close.
            isEnabled = false
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    companion object {
        const val RECURRENCE_REQUEST = "RECURRENCE_REQUEST"
        const val RECURRENCE_RESULT = "RECURRENCE_RESULT"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to the fragment's lifecycle, so the dispatcher drops the callback when the fragment
        // is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, recurrenceResultListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAlarmRecurrenceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.screenToolbar.toolbarNavigation
            .setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

        binding.screenToolbar.collapsing.title = getString(R.string.settings_alarm_recurrence_title)
        binding.screenToolbar.title.title = getString(R.string.settings_alarm_title)

        viewModel.onDaysChanged(daysArgs.selectedDays)

        val adapter = DayOfWeekAdapter { day -> viewModel.onDayClicked(day) }
        binding.daysOfWeek.layoutManager = LinearLayoutManager(requireContext())
        binding.daysOfWeek.adapter = adapter
        // Each emitted list is passed to a new DaysChangeCollector for the adapter.
        collectWithLifecycle(viewModel.days) { items -> DaysChangeCollector(adapter)(items) }
    }
}
