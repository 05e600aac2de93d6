/*
 * Posts the dismiss sleep timer event on the default EventBus.
 */
package sleeptimer

import events.DismissSleepTimerEvent
import org.greenrobot.eventbus.EventBus

internal val DismissTimerAction = { EventBus.getDefault().post(DismissSleepTimerEvent) }
