/*
 * Zero-argument factory that, for kind 0, builds an AlarmSetupFragment carrying the alarm id under
 * "alarm_id". Any other kind only logs an error.
 */
package app.settings2

import app.alarm.sleeptimer.AlarmSetupFragment
import kotlin.jvm.internal.Lambda
import logging.Logger3
import androidx.core.os.bundleOf

class AlarmFragmentFactory(val alarmId: String, val kind: Int) : Lambda<Any>(0), () -> Any {


    override fun invoke(): Any = when (kind) {
        0 -> AlarmSetupFragment().apply {
            arguments = bundleOf("alarm_id" to alarmId)
        }
        else -> {
            // The logger call's result becomes the return value here, not a fragment.
            Logger3.instance.error("unable to get starting intent for %s", alarmId)
        }
    }

}
