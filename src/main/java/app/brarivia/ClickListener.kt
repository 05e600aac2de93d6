package app.brarivia

import android.Manifest
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import android.provider.Settings
import android.view.View
import android.content.Intent
import app.common.LocationPermissionDialogFragment

/**
 * type 0 goes back, 1 requests location permissions, and any other value opens location source
 * settings.
 */
class ClickListener(
    private val owner: BrariViaFragment,
    private val type: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> owner.activity?.onBackPressed()
            1 -> {
                // The permission prompt launches only while locationRequested is false; the flag
                // stays true afterwards, since the phone no longer asks after a denial, so later
                // clicks explain how to allow it in the app's settings.
                if (!owner.awaitingLocationServices.compareAndSet(false, true))
                    LocationPermissionDialogFragment.show(owner.childFragmentManager)
                else
                    // Android 13 and above also needs NEARBY_WIFI_DEVICES.
                    if (SDK_INT >= TIRAMISU) {
                        owner.requestEnableLocation.launch(
                            arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.NEARBY_WIFI_DEVICES
                            )
                        )
                    } else {
                        owner.requestEnableLocation.launch(
                            arrayOf(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            )
                        )
                    }
            }
            else -> owner.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }
}
