/*
 * Hosts the firmware troubleshooting Compose screen and passes it a flag taken from the launching
 * intent. When refreshed, it shows the support contact for the session's current user.
 */
package com.dravovex.connect.settings.firmware

import android.os.Bundle
import androidx.activity.compose.setContent
import app.auth.SessionManager
import app.collections.util.AppHelpers
import app.firmwareupdate.FirmwareTroubleshootingScreen
import app.support.Refreshable
import app.ui4.BaseActivity
import com.dravovex.connect.R
import org.koin.android.ext.android.inject

class FirmwareTroubleshootingActivity : BaseActivity(), Refreshable {

    /**
     * Koin resolves this on first access, not when the activity is constructed.
     */
    private val viewModel: SessionManager by inject()

    /**
     * Shows the support contact for the session's current user, in R.id.troubleshootFragment under
     * the troubleshoot title.
     */
    override fun refresh() {
        // The user is read on every refresh call rather than once at creation.
        val content = viewModel.getCurrentUser()
        AppHelpers.showSupportDialogDefaults(
            this,
            content,
            supportFragmentManager,
            R.id.troubleshootFragment,
            getString(R.string.troubleshoot_screen_title),
            true
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lockOrientationIfNotTablet()
        updateSystemBars()

        // If the extra is missing, the screen gets false.
        val isLt = intent.getBooleanExtra("extra_is_lt_model", false)
        setContent {
            FirmwareTroubleshootingScreen(isLt)
        }
    }
}
