/*
 * Hosts the sleep timer screen. Preset buttons and the custom timer result push values into
 * SleepTimerStore, and two store flows drive the view back: timerState enables Start only for a
 * positive second count, and timerFlow swaps the setup and running panels. The toolbar navigation
 * button runs OnBackPressedCoroutine, which may start the timer before leaving.
 */
package sleeptimer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import app.settings2.DialogHost
import app.sleeptimer.SetupTimer
import com.dravovex.connect.R
import com.dravovex.connect.databinding.FragmentSleepTimerBinding
import com.dravovex.connect.core.BaseFragment
import com.dravovex.connect.utils.autoCleared
import com.dravovex.connect.utils.onEachIn
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.dravovex.connect.utils.setThrottledClickListener

class SleepTimerFragment : BaseFragment() {
    private var binding: FragmentSleepTimerBinding by autoCleared()
    internal val viewModel: SleepTimerStore by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentSleepTimerBinding
            .inflate(inflater, container, false)
            .apply { binding = this }
            .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            sleepToolbar.toolbarPrimary.setTitle(
                R.string.settings_schedule_preferences_title,
            )
            sleepToolbar.toolbarSetupCollapsing.title = getString(
                R.string.settings_schedule_sleep_timer_title,
            )
            sleepToolbar.toolbarSetupPrimary.setNavigationOnClickListener {
                // Launched in lifecycleScope because the back handling suspends and may start the
                // timer before activity.onBackPressed runs.
                lifecycleScope.launch { OnBackPressedCoroutine() }
            }
            // The presets pass 10, 15, 30, 60, 90 and 120 to setTimer, in the order of the button
            // names.
            ten.setThrottledClickListener { viewModel.setTimer(10) }
            fifteen.setThrottledClickListener { viewModel.setTimer(15) }
            halfhour.setThrottledClickListener { viewModel.setTimer(30) }
            hour.setThrottledClickListener { viewModel.setTimer(60) }
            ninety.setThrottledClickListener { viewModel.setTimer(90) }
            twohours.setThrottledClickListener { viewModel.setTimer(120) }
            onEachIn(viewModel.timerState) { timerState ->
                startTimer.isEnabled = timerState.seconds > 0
            }
            // Any fragment result under the key custom_timer is handed unchanged to the store.
            setFragmentResultListener("custom_timer") { _, result ->
                viewModel.onCustomTimer(result)
            }
            // The custom picker only opens when the parent fragment is a DialogHost; otherwise the
            // tap does nothing.
            customise.setThrottledClickListener { (parentFragment as? DialogHost)?.openFragment(CustomSleepTimerFragment(), "CustomSleepTimerFragment") }
            stopTimer.setThrottledClickListener {
                viewModel.stopTimer()
            }
            // The two panels are mutually exclusive: any state other than SetupTimer, including
            // running ones, shows the running panel.
            onEachIn(viewModel.timerFlow) { state ->
                timerSetup.isVisible = state is SetupTimer
                timerRunning.isVisible = state !is SetupTimer
            }
            startTimer.setThrottledClickListener {
                viewModel.startTimer()
            }
        }
    }

    companion object {
        fun newInstance() = SleepTimerFragment()
    }
}
