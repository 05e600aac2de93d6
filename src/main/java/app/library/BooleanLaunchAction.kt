package app.library

import androidx.lifecycle.viewModelScope
import app.settings2.PrivacySettingsState
import kotlinx.coroutines.launch

/**
 * A speaker privacy switch: [kind] 0 lets the speaker send its analytics (the speaker keeps the
 * opposite, "disable analytics"), 1 shares its usage with Google. The value is written to the
 * speaker in the view model's scope, so it outlives the switch's row.
 */
class BooleanLaunchAction(
    private val viewModel: PlaybackViewModel,
    private val privacy: PrivacySettingsState?,
    private val kind: Int,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        val settings = privacy ?: return
        viewModel.viewModelScope.launch {
            when (kind) {
                0 -> settings.disableAnalytics.emit(!checked)
                else -> settings.shareUsageWithGoogle.emit(checked)
            }
        }
    }
}
