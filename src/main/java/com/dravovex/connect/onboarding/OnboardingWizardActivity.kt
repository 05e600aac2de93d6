/*
 * Each time it starts, this activity checks that Wi-Fi is on, location is on and airplane mode is
 * off, in that order. For the first check that fails, it opens the matching system settings
 * screen, or shows an indefinite Snackbar when that screen cannot be opened. Only when all three
 * checks pass does it navigate to device selection. Because the checks run in onStart, coming back
 * from a settings screen runs them again.
 */
package com.dravovex.connect.onboarding

import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import android.widget.FrameLayout
import app.common.android.ext.isLocationEnabled
import app.common.android.ext.openSettings
import app.common.android.ext.openWifiSettings
import app.core.ui.base.BaseActivity
import com.google.android.material.snackbar.Snackbar
import com.dravovex.connect.R
import org.koin.android.ext.android.get

class OnboardingWizardActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_onboarding)
    }

    override fun onStart() {
        super.onStart()

        val container = findViewById<FrameLayout>(R.id.fragmentContainer)
        // Held as a lambda so navigation happens only when the else branch is reached.
        val afterCheckAction: () -> Unit = {
            mainNavigationViewModel().navigateToDeviceSelection()
        }

        when {
            !wifiManager.isWifiEnabled -> {
                @Suppress("DEPRECATION")
                if (!openWifiSettings(this)) {
                    Snackbar.make(container, R.string.wifi_settings_are_absent, Snackbar.LENGTH_INDEFINITE).show()
                }
            }
            !isLocationEnabled(this) -> {
                if (!openSettings(this, Settings.ACTION_LOCATION_SOURCE_SETTINGS)) {
                    Snackbar.make(container, R.string.location_settings_are_absent, Snackbar.LENGTH_INDEFINITE).show()
                }
            }
            // A nonzero value means airplane mode is on; a missing setting falls back to 0 and
            // counts as off.
            Settings.System.getInt(contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0 -> {
                if (!openSettings(this, Settings.ACTION_AIRPLANE_MODE_SETTINGS)) {
                    Snackbar.make(container, R.string.airplane_settings_are_absent, Snackbar.LENGTH_INDEFINITE).show()
                }
            }
            else -> afterCheckAction()
        }
    }

    /**
     * Resolved from Koin on first access, which happens during the first onStart.
     */
    private val wifiManager: WifiManager by lazy {
        get()
    }
}
