/*
 * Fills the alarm header. When the alarm settings toggle is active, it watches the view model's
 * snooze data, reduces each emitted alarm list to its first snoozed alarm, and passes that alarm
 * to an AlarmHeaderUpdateLambda built on this fragment. Otherwise it hides the header content. The
 * binding set in onCreateView is read in onViewCreated, so the view must be inflated first.
 */
package com.dravovex.connect.settings.schedule.alarm.header

import app.alarm.AlarmHeaderUpdateLambda
import app.alarm.FirmwareViewModel
import app.alarm2.AlarmFlowSource as AlarmRepository
import app.alarm.format.AlarmFormatterHelper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dravovex.connect.databinding.FragmentAlarmHeaderBinding
import com.dravovex.streamunlimitedapi.alerts.ApiAlarmState
import kotlinx.coroutines.flow.map
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import toggles.FeatureToggles
import app.ui4.BackHandlingFragment
import com.dravovex.connect.utils.bindUntilDestroy
import com.dravovex.connect.utils.launchAndCollect

class AlarmHeaderFragment : BackHandlingFragment() {

    private val alarmLazy = inject<AlarmRepository>()
    private val viewModel: FirmwareViewModel by viewModel()
    /** Writes the snoozed alarm's next fire time in the header's title. */
    val alarmTimeFormatter: AlarmFormatterHelper by inject()
    var binding by bindUntilDestroy<FragmentAlarmHeaderBinding>()

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// attachToParent is false because the fragment returns the root view and the fragment
		// system attaches it to the container.
		binding = FragmentAlarmHeaderBinding.inflate(inflater, container, false)
		return binding.root
	}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// The header content is only shown while the feature is enabled
		if(FeatureToggles.isActiveMode(FeatureToggles.alarmSettings)) {

			val source = viewModel.snoozeData.observe()
            // An empty list, or a list with no snoozed alarm, maps to null, and that null is still
            // passed to the action.
            launchAndCollect(this, source.map { alarms -> alarms.firstOrNull { it.state == ApiAlarmState.snoozed } }, action = AlarmHeaderUpdateLambda(this))
		}else{ binding.alarmHeaderContent.setVisibility(View.GONE)}
    }
}
