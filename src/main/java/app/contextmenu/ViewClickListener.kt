/*
 * Routes a click to one of ten branches picked by kind, casting the two untyped fields as that
 * branch needs when the click happens. Several branches simply pass a stored item or view to a
 * stored callback. The others register a speaker and finish onboarding, report the opposite of a
 * switch's current state, or start a marketing-consent update. Any kind outside 0 to 8 takes the
 * last branch.
 */
package app.contextmenu

import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.google.android.material.materialswitch.MaterialSwitch
import com.dravovex.connect.onboarding.manual.ManualSpeakerOnboardingActivity
import kotlinx.coroutines.launch

// One click listener shared by several screens; [kind] selects the action.
class ViewClickListener(
    @JvmField val kind: Int,
    @JvmField val first: Any,
    @JvmField val second: Any,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val block = first as (app.browser.ContextMenuItem) -> Unit
                val item = second as app.browser.ContextMenuItem
                block.invoke(item)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val block = first as (TextView) -> Unit
                val view = second as TextView
                block.invoke(view)
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val block = first as (app.browser.Playlist) -> Unit
                val item = second as app.browser.Playlist
                block.invoke(item)
            }
            3 -> {
                val status = first as wifisetup.SuccessState
                val fragment = second as app.discovery.ManualSpeakerOnboardingFragment
                // With no device in the status, registration is skipped; a null speaker client
                // skips it too. The activity still finishes in both cases.
                status.device?.let { speaker ->
                    fragment.sharedViewModel.speakerClient()?.registerSpeaker(speaker)
                }
                // onboardingSupervisor must be this activity type, or the cast throws before
                // finish is reached.
                val activity = fragment.onboardingSupervisor as ManualSpeakerOnboardingActivity
                activity.finish()
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val block = first as (Int) -> Unit
                val holder = second as app.speaker2.LogoutClickListener
                block.invoke(holder.c())
            }
            5 -> {
                val block = first as app.settings2.TwoTextRowsWithToggle
                val binding = second as app.ui.binding.SwitchRowBinding
                // The negated state is passed: a switch that is unchecked at the moment of the tap
                // reports true.
                block.onToggle(!binding.switchToggle.isChecked)
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val block = first as (Boolean) -> Unit
                val binding = second as app.ui.binding.PreferencesBinding
                // Same negation as the toggle row: if fifthView is checked when tapped, the block
                // receives false.
                block.invoke(!binding.fifthView.isChecked)
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val block = first as (app.data.SpeedTestWithLogs) -> Unit
                val item = second as app.data.SpeedTestWithLogs
                block.invoke(item)
            }
            8 -> {
                @Suppress("UNCHECKED_CAST")
                val block = first as (app.support.model.SupportFile) -> Unit
                val item = second as app.support.model.SupportFile
                block.invoke(item)
            }
            else -> {
                val toggle = first as MaterialSwitch
                val fragment = second as app.userprofile.UserProfileFragment
                // The checked state is read before launching, so the update receives the value at
                // tap time even if the switch changes before the coroutine runs.
                val checked = toggle.isChecked
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.startMarketingConsentUpdate(toggle, checked)
                }
            }
        }
    }
}
