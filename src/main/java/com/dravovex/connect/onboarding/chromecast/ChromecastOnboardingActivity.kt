/*
 * Two-step onboarding screen. First a throttled button opens the Google Home app and sets
 * homeAppFlowStarted. Then a button lets the user pick a speaker through the lazily injected
 * brariVia. The flag is kept in the saved instance state bundle so it survives recreation.
 * updateButtonVisibility shows exactly one of the two buttons based on the flag. It runs in
 * onCreate, onStart and onResume, so returning from the other app shows the speaker step.
 */
package com.dravovex.connect.onboarding.chromecast

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import base.BaseActivity
import clicks.ClickListenerFactory
import com.dravovex.connect.databinding.ChromecastOnboardingBinding
import onboarding.OnboardingDisposable
import session.SessionRegistry

class ChromecastOnboardingActivity : BaseActivity() {

    private lateinit var binding: ChromecastOnboardingBinding

    /**
     * Set only by the Google Home click and never reset to false here, so once it is set the
     * screen stays on the speaker step.
     */
    private var homeAppFlowStarted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpWindow()
        setUpDependencies()
        binding = ChromecastOnboardingBinding.inflate(layoutInflater).also { setContentView(it.root) }
        binding.toolbar.toolbar.setNavigationOnClickListener { finish() }

        homeAppFlowStarted = savedInstanceState?.getBoolean("home_app_flow_started") ?: false

        binding.openGoogleHomeButton.setOnClickListener(openGoogleHomeClickListener)

        val selectSpeakerClickListener = View.OnClickListener {
            brariViaLazy.value.selectSpeaker(this)
        }
        binding.selectSpeakerButton.setOnClickListener(selectSpeakerClickListener)

        updateButtonVisibility()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("home_app_flow_started", homeAppFlowStarted)
    }

    override fun onDestroy() {
        // Hands a new OnboardingDisposable to SessionRegistry.release before the base class
        // teardown runs.
        SessionRegistry.release(OnboardingDisposable())
        super.onDestroy()
    }

    // Throttled listener; its last click time is reset whenever the screen resumes
    private val openGoogleHomeClickListener = ClickListenerFactory.throttledClickListener({
        homeAppFlowStarted = true
        googleHomeOpenerLazy.value.openGoogleHome()
    }, this)

    override fun onResume() {
        super.onResume()
        // Clearing the throttle time lets the first tap after returning go through at once.
        openGoogleHomeClickListener.lastClickTime = 0L
        updateButtonVisibility()
    }

    override fun onStart() {
        super.onStart()
        updateButtonVisibility()
    }

    fun updateButtonVisibility() {
        binding.selectSpeakerButton.isVisible = homeAppFlowStarted
        binding.openGoogleHomeButton.isVisible = !homeAppFlowStarted
    }

    private val googleHomeOpenerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ChromecastOnboardingActivity_MembersInjector.injectGoogleHomeOpener(this)
    }

    private val brariViaLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ChromecastOnboardingActivity_MembersInjector.injectBrariVia(this)
    }
}
