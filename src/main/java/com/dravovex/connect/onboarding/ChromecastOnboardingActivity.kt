package com.dravovex.connect.onboarding

import android.os.Bundle
import android.view.View
import app.onboarding.DependencyProvider
import common.createDebouncedClickListener
import databinding.ActivityChromecastOnboardingBinding
import events.ActivityEvent
import listeners.Listeners
import app.ui4.BaseActivity

class ChromecastOnboardingActivity : BaseActivity() {
    private lateinit var binding: ActivityChromecastOnboardingBinding

    /**
     * Decides which single button is shown. Read back from the saved-state bundle in onCreate,
     * false when there is none.
     */
    private var homeAppFlowStarted = false

    private val stateHolderA = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        (application as AppNode).chromecastStateHolder
    }

    private val stateHolderB = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DependencyProvider.providerOnboardingSsoApi.ensureActiveAccountChanged() }

    /**
     * Only sets the flag. Visibility changes on the next onStart or onResume, not on the tap
     * itself.
     */
    private val retryTimer = createDebouncedClickListener({ homeAppFlowStarted = true }, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lockOrientationIfNotTablet()
        updateSystemBars()
        binding = ActivityChromecastOnboardingBinding.inflate(layoutInflater)
        setContentView(this.binding.root)
        this.binding.chromecastOndoardingToolbar.secondToolbar.setNavigationOnClickListener { finish() }
        // Must be read before updateButtons, otherwise a recreated activity would show the wrong
        // button.
        homeAppFlowStarted = savedInstanceState?.getBoolean("home_app_flow_started") ?: false
        this.binding.openGoogleHomeButton.setOnClickListener(retryTimer)
        this.binding.selectSpeakerButton.setOnClickListener { finish() }
        updateButtons()
    }

    override fun onDestroy() {
        Listeners.eventBus.post(ActivityEvent())
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        val debouncedClickListener2 = retryTimer
        // Clears the debounce window so a tap right after returning is not swallowed.
        debouncedClickListener2.lastClickTime = 0L
        updateButtons()
    }

    override fun onStart() {
        super.onStart()
        updateButtons()
    }

    private fun updateButtons() {
        // The two buttons are mutually exclusive: exactly one is visible at a time.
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
