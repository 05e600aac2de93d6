package troubleshoot

import app.troubleshoot.LedIcon

/**
 * Data class: equality includes icon, compared with the icon's own equals.
 */
data class TroubleshootRootOption(
	val title: Int,
	val icon: LedIcon
)
