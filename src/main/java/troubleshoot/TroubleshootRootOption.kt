package troubleshoot

import app.collections.util.AppHelpers

/**
 * Data class: equality includes icon, compared with AppHelpers' own equals.
 */
data class TroubleshootRootOption(
	val title: Int,
	val icon: AppHelpers
)
