/*
 * Receives each location status collected from the view model and switches the fragment between
 * its speaker list and two explanation panels. A present status hides the list and shows at most
 * one panel, while an empty one shows the list again and hides both panels.
 */
package app.onboarding4

import android.view.View
import app.common.LocationStatus
import java.util.Optional

class LocationStatusCollector(private val fragment: UserOnboardingFragment) :
    suspend (Optional<LocationStatus>) -> Unit {

    override suspend fun invoke(status: Optional<LocationStatus>) {
        if (status.isPresent) {
            fragment.binding.listContent.visibility = View.GONE
            when (status.get()) {
                // Both permission states use the permission panel, and the services panel is
                // hidden so that only one panel shows at a time.
                LocationStatus.NO_PERMISSION, LocationStatus.NO_LOCATION_PERMISSION_REQUESTED -> {
                    fragment.binding.locationPermissionExplanation.root.visibility = View.VISIBLE
                    fragment.binding.locationServicesExplanation.root.visibility = View.GONE
                }
                LocationStatus.NO_LOCATION_SERVICE -> {
                    fragment.binding.locationPermissionExplanation.root.visibility = View.GONE
                    fragment.binding.locationServicesExplanation.root.visibility = View.VISIBLE
                }
                LocationStatus.HAS_PERMISSION -> {
                }
            }
        } else {
            fragment.binding.locationPermissionExplanation.root.visibility = View.GONE
            fragment.binding.locationServicesExplanation.root.visibility = View.GONE
            fragment.binding.listContent.visibility = View.VISIBLE
        }
    }

}
