/*
 * Defers navigation while this screen is shown: each resume posts the runnable on the main handler
 * with a 500 ms delay, and each pause removes it.
 */
package com.dravovex.connect

import app.core.base.NavigateRunnable
import app.core.base.settings.SettingsService
import app.core.base.ui.BaseActivity
import app.core.base.util.MainHandler
import org.koin.android.ext.android.inject

class SplashActivity : BaseActivity() {

    private val settingsService: SettingsService by inject<SettingsService>()

    private val navigateRunnable = NavigateRunnable(this)

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    override fun onPause() {
        super.onPause()
        // Without this removal, a pending post would still run after the screen leaves the
        // foreground.
        MainHandler.get().removeCallbacks(navigateRunnable)
    }

    override fun onResume() {
        super.onResume()

        MainHandler.get().postDelayed(navigateRunnable, 500)
    }
}
