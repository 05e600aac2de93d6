/*
 * Row model pairing a display name and resolved state with its toggle.
 */
package qa.toggles

data class QAFeature(
    val name: String,
    val state: ToggleState,
    val toggleKey: FeatureToggle,
)
