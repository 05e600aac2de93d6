/*
 * Routes back, dismiss and playback clicks for many screens through one listener, where the action
 * number picks which type the receiver is cast to and what is called on it. Receiver and action
 * must agree: a receiver of the wrong type makes the cast throw a ClassCastException when the
 * click arrives, not when the handler is built.
 */
package app.streamsettings

import android.view.View
import android.widget.PopupWindow
import app.alarm.sleeptimer.AlarmRecurrenceFragment
import app.alarm.sleeptimer.AlarmSetupFragment
import app.connectiontest.ConnectionTestFragment
import app.dratero.TestHistoryFragment
import app.modal.BrowserModalFragment
import app.settings5.VolumePreferencesFragment
import app.sleeptimer2.ScheduleFeaturesFragment
import app.zenbeno.ZenbeNoFragment
import app.support.SupportContactFragment
import app.userprofile.UserProfileFragment
import sleeptimer.CustomSleepTimerFragment
import sleeptimer.SleepTimerFragment

// Shared click listener; the action selects which screen's handling is run on the receiver.
class OnClickHandler(val receiver: Any, val action: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Actions 0 to 12 each map to one screen type; any other number, including negatives,
        // treats the receiver as a PopupWindow and dismisses it.
        when (action) {
            0 -> {
                (this.receiver as PerformancePreferencesFragment).activity?.onBackPressed()
            }
            1 -> {
                (this.receiver as ConnectionTestFragment).activity?.onBackPressed()
            }
            2 -> {
                (this.receiver as TestHistoryFragment).activity?.onBackPressed()
            }
            3 -> {
                (this.receiver as ZenbeNoFragment).activity?.onBackPressed()
            }
            4 -> {
                (this.receiver as AlarmRecurrenceFragment).activity?.onBackPressed()
            }
            // Unlike the back actions, 5 reports to the fragment's result listener instead of
            // leaving the screen.
            5 -> {
                (this.receiver as AlarmSetupFragment).onResultEventListener.onEvent()
            }
            6 -> {
                (this.receiver as BrowserModalFragment).dismiss()
            }
            // requireActivity throws if the fragment is detached, whereas the other back actions
            // skip the call through activity?.
            7 -> {
                (this.receiver as SupportContactFragment).requireActivity().onBackPressed()
            }
            // Toggles playback: a playing fragment is stopped, otherwise playback starts.
            8 -> {
                val fragment = this.receiver as ScheduleFeaturesFragment
                if (fragment.isPlaying()) {
                    fragment.stopPlayback()
                } else {
                    fragment.startPlayback()
                }
            }
            9 -> {
                (this.receiver as UserProfileFragment).activity?.onBackPressed()
            }
            10 -> {
                (this.receiver as VolumePreferencesFragment).activity?.onBackPressed()
            }
            11 -> {
                (this.receiver as CustomSleepTimerFragment).activity?.onBackPressed()
            }
            12 -> {
                (this.receiver as SleepTimerFragment).activity?.onBackPressed()
            }
            else -> {
                (this.receiver as PopupWindow).dismiss()
            }
        }
    }
}
