/*
 * Enables or disables the fragment's connect button, and throws if the binding is null.
 */
package app.discovery

class ButtonEnabledUpdater(
    private val fragment: ManualSpeakerOnboardingFragment
) {

    suspend fun update(enabled: Boolean) = run {
        fragment.binding!!
            .stepOne.secondView.connectButton
            .isEnabled = enabled
    }
}
