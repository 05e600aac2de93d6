/*
 * Shows the splash screen and hands startup to StartViewModel through handleStart and start.
 */
package com.dravovex.connect.features.start

import android.os.Bundle
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import app.ui4.BaseActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.StringQualifier
import startup.StartViewModel

class StartActivity : BaseActivity() {

    companion object {
        const val defaultValue = 0
    }

    private val viewModel: StartViewModel by viewModel()

    private val helper: Any by inject()

    private val logger: Any by inject(
        qualifier = StringQualifier("logger_bt")
    )

    override fun onCreate(bundle: Bundle?) {
        // installSplashScreen is called before super.onCreate, as the splash screen API requires.
        val contract = installSplashScreen()

        super.onCreate(bundle)

        // The coroutine is tied to lifecycleScope, so it is cancelled when the activity is
        // destroyed, and start is called without waiting for it.
        lifecycleScope.launch {
            viewModel.handleStart(this@StartActivity)
        }
        viewModel.start()

        // A constant false lets the splash screen close once the first frame is drawn.
        contract.setKeepOnScreenCondition { false }
    }
}
