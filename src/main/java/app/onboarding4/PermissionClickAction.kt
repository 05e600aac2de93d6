package app.onboarding4

import android.Manifest
import android.os.Build
import android.view.View
import app.common.LocationPermissionDialogFragment
import util.startActivityForAction

internal class PermissionClickAction(
    private val fragment: UserOnboardingFragment,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Action 0 requests permissions; any other value opens the system location settings.
        when (action) {
            0 -> {
                // Only the click that flips the flag from false launches the request; the phone
                // asks no more after a denial, so later clicks explain how to allow it in the
                // app's settings.
                if (!fragment.locationRequested.compareAndSet(false, true)) {
                    LocationPermissionDialogFragment.show(fragment.childFragmentManager)
                } else {
                    // On Android 13 and later, nearby Wi-Fi device access is requested too.
                    val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        arrayOf(
                            Manifest.permission.NEARBY_WIFI_DEVICES,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                        )
                    } else {
                        arrayOf(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                        )
                    }

                    fragment.permissionLauncher.launch(permissions)
                }
            }
            else -> startActivityForAction(
                fragment.requireActivity(),
                "android.settings.LOCATION_SOURCE_SETTINGS"
            )
        }
    }
}
