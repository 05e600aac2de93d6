package com.dravovex.connect.settings.firmware

import android.os.Bundle
import androidx.activity.compose.setContent
import app.auth.SessionManager
import app.navigation.showScreen
import app.onboarding.DependencyProvider
import app.support.Refreshable
import app.ui4.BaseActivity
import com.dravovex.connect.R

class FirmwareTroubleshootingActivity : BaseActivity(), Refreshable {

    private val viewModel: SessionManager by lazy { DependencyProvider<SessionManager>() }

    /**
     * Shows the session's current screen content in R.id.troubleshootFragment under the
     * troubleshoot title.
     */
    override fun refresh() {
        val content = viewModel.screenContent()
        showScreen(
            this,
            content,
            supportFragmentManager,
            R.id.troubleshootFragment,
            getString(R.string.troubleshoot_screen_title),
            true
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate must run before any window or content setup.
        super.onCreate(savedInstanceState)
        lockOrientationIfNotTablet()
        updateSystemBars()

        // isLt is false when the intent carries no such extra.
        val isLt = intent.getBooleanExtra("extra_is_lt_model", false)
        setContent {
            FirmwareTroubleshootingScreen(isLt)
        }
    }
}
