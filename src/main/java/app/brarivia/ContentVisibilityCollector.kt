/*
 * Shows either the speaker content or one location notice, driven by an optional LocationStatus. A
 * present status hides the content and picks the permission or the location services notice. An
 * empty value hides both notices and shows the content again.
 */
package app.brarivia

import androidx.core.view.isVisible
import app.ui.binding.BrariViaBinding
import app.common.LocationStatus
import java.util.Optional
import kotlinx.coroutines.flow.FlowCollector

internal class ContentVisibilityCollector(
    private val binding: BrariViaBinding
) : FlowCollector<Optional<LocationStatus>> {

    override suspend fun emit(value: Optional<LocationStatus>) {
        when (value.isPresent) {
            true -> {
                binding.contentLayout.isVisible = false
                // Both missing-permission states and NO_LOCATION_SERVICE each set both notices
                // explicitly, so the notices swap cleanly when the status changes. Any other
                // present status hides the content but leaves both notices as they were.
                when (value.get()) {
                    // Both missing-permission states show the permission notice and hide the
                    // location services notice.
                    LocationStatus.NO_PERMISSION -> {
                        binding.locationPermissionExplanation.root.isVisible = true
                        binding.locationServicesExplanation.root.isVisible = false
                    }
                    LocationStatus.NO_LOCATION_PERMISSION_REQUESTED -> {
                        binding.locationPermissionExplanation.root.isVisible = true
                        binding.locationServicesExplanation.root.isVisible = false
                    }
                    LocationStatus.NO_LOCATION_SERVICE -> {
                        binding.locationPermissionExplanation.root.isVisible = false
                        binding.locationServicesExplanation.root.isVisible = true
                    }
                    else -> {}
                }
            }
            // This reverses every change made by the present branch, so the view returns to its
            // normal state once the status clears.
            false -> {
                binding.locationPermissionExplanation.root.isVisible = false
                binding.locationServicesExplanation.root.isVisible = false
                binding.contentLayout.isVisible = true
            }
        }
    }
}
