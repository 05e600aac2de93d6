/*
 * Guides the user through Chromecast set-up in two states held in one flag. Before the Home app
 * flow starts, only the open-Google-Home button shows; afterwards, only the select-speaker button
 * shows. The flag survives recreation through the saved instance state, and the buttons are
 * refreshed in onCreate, onStart and onResume. Select speaker and the toolbar arrow both just
 * finish the activity, and destroying it posts an onboarding-over event.
 */
package com.dravovex.connect.onboarding

import android.os.Bundle
import android.view.View
import app.common.ServiceHandle
import app.common.Toaster
import app.compose2.homeAppLauncher
import app.events.OnboardingOverEvent as ActivityEvent
import app.onboarding.OnboardingRunnable
import com.dravovex.connect.utils.actionClickListener as createDebouncedClickListener
import com.dravovex.connect.databinding.ActivityChromecastOnboardingBinding
import listeners.Listeners
import app.ui4.BaseActivity
import org.koin.android.ext.android.get

class ChromecastOnboardingActivity : BaseActivity() {
    private lateinit var binding: ActivityChromecastOnboardingBinding

    var homeAppFlowStarted = false

    /**
     * Resolved from Koin only on first read, which happens inside the Home button's listener, not
     * when the activity is constructed.
     */
    private val stateHolderA = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<ServiceHandle>()
    }

    val stateHolderB = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<Toaster>() }

    /**
     * Opens the Google Home app and sets the flag (a switched-off Home app only gets a toast).
     * Visibility changes on the next onStart or onResume, not on the tap itself.
     */
    private val retryTimer = createDebouncedClickListener({ homeAppLauncher(this, stateHolderA.value, OnboardingRunnable(this, 0), OnboardingRunnable(this, 1))() }, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lockOrientationIfNotTablet()
        updateSystemBars()
        binding = ActivityChromecastOnboardingBinding.inflate(layoutInflater)
        setContentView(this.binding.root)
        this.binding.chromecastOndoardingToolbar.secondToolbar.setNavigationOnClickListener { finish() }
        // Without a saved state the flow counts as not begun; the key must match the one written
        // in onSaveInstanceState.
        homeAppFlowStarted = savedInstanceState?.getBoolean("home_app_flow_started") ?: false
        this.binding.openGoogleHomeButton.setOnClickListener(retryTimer)
        this.binding.selectSpeakerButton.setOnClickListener { finish() }
        updateButtons()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("home_app_flow_started", homeAppFlowStarted)
    }

    override fun onDestroy() {
        // Posted before super.onDestroy on every destroy, whichever button or back path ended the
        // screen.
        Listeners.eventBus.post(ActivityEvent())
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        val debouncedClickListener2 = retryTimer
        // Zeroing the last click time on each resume means the next tap is compared against time
        // zero rather than against an earlier tap.
        debouncedClickListener2.lastClickTime = 0L
        updateButtons()
    }

    override fun onStart() {
        super.onStart()
        updateButtons()
    }

    /**
     * Keeps the two buttons mutually exclusive: with the flag true, select speaker is VISIBLE and
     * open Google Home is GONE, and the reverse when false.
     */
    private fun updateButtons() {
        val v = if (homeAppFlowStarted) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.selectSpeakerButton.visibility = v
        binding.openGoogleHomeButton.visibility = if (homeAppFlowStarted) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    companion object {
        val DEFAULT_STATE = 0
    }
}
