/*
 * Shows the ringing alarm as a dialog that cannot be cancelled, with stop and snooze buttons wired
 * to AlarmClickAction. It watches the alarm state flow and dismisses itself once the alarm is
 * snoozed. The back key listener is attached only between onStart and onStop.
 */
package alarm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.collections.util.AppHelpers
import com.dravovex.connect.utils.onSingleClick
import app.endofsupport.BackKeyListener
import app.ui4.ThemedFragment
import com.dravovex.connect.R
import com.dravovex.connect.databinding.FragmentAlarmRingingFullscreenBinding
import kotlinx.coroutines.flow.mapNotNull
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class AlarmRingingFragment : ThemedFragment() {

    companion object

    private var binding: FragmentAlarmRingingFullscreenBinding by AppHelpers.autoCleared(this)

    val viewModel by sharedViewModel<AlarmViewModel>()

    override fun getTheme(): Int = R.style.AlarmRingingFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On a DialogFragment, this means a back press or a touch outside cannot close the dialog,
        // so only a state change dismisses it.
        isCancelable = false
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentAlarmRingingFullscreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The listener is set here and cleared in onStop, so it is attached only while the
        // fragment is started.
        dialog?.setOnKeyListener(BackKeyListener(this))
    }

    override fun onStop() {
        super.onStop()
        dialog?.setOnKeyListener(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sounding maps to true and snoozed maps to false, and every other state is dropped, so
        // those states neither keep nor close the screen.
        AppHelpers.launchAndCollect(this,
                viewModel.alarmStateProvider.getState().mapNotNull {
                    when (it) {
                        is AlarmState.AlarmSounding -> true
                        is AlarmState.AlarmSnoozed -> false
                        else -> null
                    }
                }) {
            if (!it) {
                // The state-loss variant allows the dismiss even when the state change arrives
                // after the fragment's state has been saved.
                dismissAllowingStateLoss()
            }
        }
        binding.ringingToolbar.root.navigationIcon = null
        binding.stopAlarm.onSingleClick(AlarmClickAction(this, 0))
        // The index picks the action: 0 stops the alarm and 1 snoozes it.
        binding.alarmSnoozeButton.onSingleClick(AlarmClickAction(this, 1))
    }
}
