/*
 * Shows the networks loading indicator, and throws if the fragment's binding is null.
 */
package app.discovery

import android.view.View

class ProgressVisibilityUpdater(
    private val fragment: ManualSpeakerOnboardingFragment
) {
    suspend fun update() = run {
        val binding = fragment.binding!!
        binding.stepOne.secondView.networksLoadingIndicator.visibility = View.VISIBLE
    }
}
