package app.equalizer

import android.view.View
import app.ui.binding.DetailScreenBinding
import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile

/**
 * Handles a choice in the subwoofer or desk settings: shows or hides the dependent setting
 * groups and passes the updated profile to [callback].
 */
class SubSettingsVisibilityAction(
    private val view: DetailScreenBinding,
    private val callback: (EqProfile) -> Unit,
    private val updater: DspInfoEditor,
    private val profile: EqProfile,
    private val branch: Int,
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        applyVisibility((value as Number).toInt())
    }

    /** Toggles the subwoofer setting groups for the chosen subwoofer count, or hides the
     *  desk setting group and turns the setting off. */
    private fun applyVisibility(value: Int) {
        // The branch selects the subwoofer option. Branches 0 and 2 mean none, 1 and 3 mean one,
        // and 4 means two.
        when (branch) {
            1, 3 -> {
                view.normalSubSettingGroup.visibility = View.VISIBLE
                // The stereo group only appears for two subwoofers, so it is hidden for a single
                // one.
                view.normalSubStereoGroup.visibility = View.GONE
                callback(updater.withSubwooferCountAndStereo(profile, 1))
            }
            4 -> {
                view.normalSubSettingGroup.visibility = View.VISIBLE
                view.normalSubStereoGroup.visibility = View.VISIBLE
                callback(updater.withSubwooferCountAndStereo(profile, 2))
            }
            0, 2 -> {
                view.normalSubSettingGroup.visibility = View.GONE
                view.normalSubStereoGroup.visibility = View.GONE
                callback(updater.withSubwooferCountAndStereo(profile, 0))
            }
            else -> {
                // Any other branch hides the desk group and turns desk mode off. The subwoofer
                // groups keep their current visibility.
                view.normalDeskSettingGroup.visibility = View.GONE
                callback(updater.withDeskMode(profile, false))
            }
        }
    }
}
