/*
 * Sets the submit button's enabled state to each collected value. The binding must be non-null
 * when this runs.
 */
package app.support

class ToggleEnabledCollector(private val viewModel: SupportContactFragment) {
    suspend fun collect(enabled: Boolean) {
        viewModel.binding!!.submitSupport.isEnabled = enabled
    }
}
