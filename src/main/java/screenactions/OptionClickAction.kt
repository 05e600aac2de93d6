package screenactions

import android.content.Context
import androidx.navigation.NavController
import app.crashreport.ConnectTheme
import com.dravovex.connect.R
import troubleshoot.TroubleshootRootOption

/**
 * A row of an LED state list: it opens that state's page of the [model]'s pages (0, 1 or 2, the
 * models in the order of the model list); the need-support row opens the contact form.
 */
class OptionClickAction(
    val option: TroubleshootRootOption,
    val controller: NavController,
    val context: Context,
    val model: Int,
) : () -> Unit {
    override fun invoke() {
        val page = pages[option.title] ?: return ConnectTheme.openFeedback(controller, context)
        // The pages of the later models carry the model's prefix; its off and factory reset pages
        // spell it in another case.
        val prefix = if (page == "openOff") listOf("", "Ls60", "Lsxii")[model] else listOf("", "LS60", "LSXII")[model]
        controller.navigate(prefix + page)
    }

    private companion object {
        val pages = mapOf(
            R.string.troubleshoot_alternating_white_and_amber to "openAlternatingWhiteAndAmber",
            R.string.troubleshoot_solid_white to "openSolidWhite",
            R.string.troubleshoot_pulsing_white to "openPulsingWhite",
            R.string.troubleshoot_solid_amber to "openSolidAmber",
            R.string.troubleshoot_pulsing_amber to "openPulsingAmber",
            R.string.troubleshoot_flashing_amber to "openFlashingAmber",
            R.string.troubleshoot_off to "openOff",
        )
    }
}
