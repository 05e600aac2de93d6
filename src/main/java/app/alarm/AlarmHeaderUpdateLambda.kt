package app.alarm

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.alarm.sleeptimer.AlarmOffDialogFragment
import app.compose2.ViewExtensions
import com.dravovex.connect.R
import com.dravovex.connect.settings.schedule.alarm.header.AlarmHeaderFragment
import com.dravovex.connect.sleeptimer.model.KefAlarm
import com.dravovex.streamunlimitedapi.alerts.ApiAlertFireTime

/**
 * Shows the snoozed alarm header while the observed alarm has a next fire time and hides it otherwise.
 */
class AlarmHeaderUpdateLambda(private val headerFragment: AlarmHeaderFragment) : suspend (KefAlarm?) -> Unit {

    /**
     * Each emission resets visibility, so a cleared alarm hides the header again.
     */
    override suspend fun invoke(alarm: KefAlarm?) {
        val nextFireTime: ApiAlertFireTime? = alarm?.nextFireTime
        val fragment = headerFragment
        if (nextFireTime == null) {
            fragment.binding.alarmHeaderContent.setVisibility(View.GONE)
        } else {
            fragment.binding.alarmHeaderContent.setVisibility(View.VISIBLE)
            val context: Context? = fragment.context
            // Without an attached context the title keeps its old text, but the header still shows
            // and stays clickable.
            context?.let {
                fragment.binding.alarmHeaderTitle.setText(fragment.getString(R.string.alarm_snoozed_header, fragment.alarmTimeFormatter.formatFireTime(context, nextFireTime)))
            }
            val headerContent: ConstraintLayout = fragment.binding.alarmHeaderContent
            // The click handler shows the alarm-off dialog; it is set again on every emission.
            ViewExtensions.setOnClick(headerContent) { AlarmOffDialogFragment.show(fragment.parentFragmentManager) }
        }
    }
}
