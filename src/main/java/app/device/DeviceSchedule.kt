package app.device

import android.content.Context
import com.dravovex.connect.R
import com.dravovex.streamunlimitedapi.model.DeviceModel
import com.dravovex.streamunlimitedapi.model.base.FirmwareVersion

/**
 * What a speaker of a given model and firmware offers. Either may be unknown while the speaker is
 * still being resolved, and then nothing that depends on them is offered.
 */
class DeviceSchedule(val model: DeviceModel?, val firmware: FirmwareVersion?) {
    /**
     * The speaker reported its model and firmware over its API, so its app features (settings,
     * grouping) can be offered.
     */
    fun isInAppMode(): Boolean = model != null && firmware != null

    /** Multi-room grouping is an app feature of the speaker. */
    val isGroupingEnabled: Boolean get() = isInAppMode()

    /** No speaker is known, so there is nothing of its own to schedule yet. */
    fun isEmpty(): Boolean = model == null && firmware == null

    /** The speaker runs the timers and alarms of its schedule itself, over its API. */
    fun isRecurring(): Boolean = isInAppMode()

    /** The speaker's Chromecast can be activated for an account from the app. */
    fun supportsActivation(): Boolean = isInAppMode()

    /** The subtitle of the schedule row in settings. */
    fun getDescription(context: Context): String =
        context.getString(R.string.settings_schedule_preferences_subtitle)
}
