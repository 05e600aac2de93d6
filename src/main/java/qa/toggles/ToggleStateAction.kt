/*
 * Handles a feature row's clicks through the fragment's view model. Kind 0 flips the toggle
 * between ON and OFF, 1 and 2 set OFF and ON, and 3 or any other kind sets FORCED.
 */
package qa.toggles

import kotlin.jvm.internal.Lambda

/**
 * Click handlers of a feature row. Four variants (kind 0..3):
 *  0 = row click (switches between ON and OFF), 1 = OFF button, 2 = ON button,
 *  3 = FORCED button.
 */
class ToggleStateAction(
    private val fragment: FeatureTogglesFragment,
    private val feature: QAFeature,
    private val kind: Int,
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() { when (kind) {
                0 -> {
                    val viewModel = fragment.viewModel
                    val toggleKey = feature.toggleKey
                    // Reads the current state from the store rather than the row's snapshot. ON
                    // and FORCED both go to OFF, and OFF goes to ON.
                    val next =
                        when (viewModel.store.resolveState(toggleKey)) {
                            ToggleState.OFF -> ToggleState.ON
                            ToggleState.ON,
                            ToggleState.FORCED -> ToggleState.OFF
                        }
                    // This is the same write as setToggle. commit is synchronous, so the reload
                    // that follows sees the new value.
                    viewModel.store.prefs
                        .edit()
                        .putString(toggleKey.name, next.name)
                        .commit()
                    viewModel.reload()
                }
                1 -> fragment.viewModel.setToggle(feature.toggleKey, ToggleState.OFF)
                2 -> fragment.viewModel.setToggle(feature.toggleKey, ToggleState.ON)
                else -> fragment.viewModel.setToggle(feature.toggleKey, ToggleState.FORCED)
            } }
}
