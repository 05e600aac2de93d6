package com.dravovex.connect.settings.schedule.alarm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import alarmevents.AlarmCreatedEvent
import alarmevents.RequestEditAlarmEvent
import com.dravovex.connect.R
import com.dravovex.connect.utils.setOnSafeClick
import app.ui4.BackHandlingFragment
import listeners.Listeners
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The banner the main screen shows once an alarm has been made; a tap opens that alarm's editor.
 */
class AlarmCreatedFragmentHeader : BackHandlingFragment() {

    var lastEvent: AlarmCreatedEvent? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_alarm_created_header, container, false)
    }

    override fun onStart() {
        super.onStart()
        Listeners.register(this)
    }

    override fun onStop() {
        super.onStop()
        Listeners.unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.requireViewById<View>(R.id.close_banner).setOnSafeClick {
            view.visibility = View.GONE
        }

        val content = view.requireViewById<View>(R.id.alarmHeaderContent)
        content.setOnSafeClick {
            // Until an event arrives, a tap does nothing.
            lastEvent?.let { event ->
                content.visibility = View.GONE
                Listeners.post(RequestEditAlarmEvent(event.alarmId))
            }
        }
    }

    /**
     * Sticky delivery hands over an event posted before this fragment registered in onStart. The
     * event is then removed, so a later registration does not show the banner again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: AlarmCreatedEvent) {
        // Kept so a tap on the header content can open this event's alarm.
        lastEvent = event
        view?.findViewById<View>(R.id.alarmHeaderContent)?.visibility = View.VISIBLE
        // Consume the sticky event so it is not delivered again
        Listeners.eventBus.removeStickyEvent(AlarmCreatedEvent::class.java)
    }
}
