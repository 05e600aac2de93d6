/*
 * An activity whose refresh passes the current user from the injected session manager, its
 * fragment manager, a fragment container id, a title string and a true flag to a support dialog
 * helper. On creation it locks orientation when not on a tablet, updates the system bars and then
 * attaches the main screen entries as its content.
 */
package com.dravovex.connect.troubleshoot

import android.os.Bundle
import app.auth.SessionManager
import app.collections.util.AppHelpers
import app.support.Refreshable
import app.ui4.BaseActivity
import com.dravovex.connect.R
import di.ScreenEntries
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import screen.ScreenContent

class TroubleshootingActivity : BaseActivity(), Refreshable {
    /**
     * Koin's inject delegate resolves lazily, so the session manager is first looked up when
     * refresh first reads it.
     */
    private val controller by inject<SessionManager>()
    private val viewModel by viewModel<TroubleshootingVM>()
    private val intentRouter by inject<IntentRouter>()

    override fun refresh() {
        AppHelpers.showSupportDialogDefaults(
            this, controller.getCurrentUser(),
            supportFragmentManager, R.id.troubleshootFragment, getString(R.string.troubleshoot_screen_title), true
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lockOrientationIfNotTablet()
        updateSystemBars()
        ScreenContent.attach(this, ScreenEntries.main)
    }
}
