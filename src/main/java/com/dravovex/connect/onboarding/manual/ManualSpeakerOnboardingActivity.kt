/*
 * Hosts the manual speaker set-up: it takes the target speaker from the intent, hands it to a
 * single onboarding fragment, and guards exit behind a confirmation dialog. Back and the toolbar
 * arrow only open that dialog. The activity finishes when a LeaveOnboardingAction reaches it over
 * the event bus, which it listens to only between onStart and onStop.
 */
package com.dravovex.connect.onboarding.manual

import android.os.Build
import android.os.Bundle
import com.dravovex.connect.R
import com.dravovex.connect.databinding.ActivityManualSpeakerOnboardingBinding
import app.discovery.ManualSpeakerOnboardingFragment
import app.discovery.OnboardingSupervisor
import app.onboarding.help.LeaveOnboardingAction
import app.onboarding.help.LeaveOnboardingDialog
import app.collections.util.AppHelpers
import app.auth.SessionManager
import org.koin.android.ext.android.get
import listeners.Listeners
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.speaker3.NonOnboardedSpeaker
import app.ui4.BaseActivity
import androidx.core.view.WindowCompat

class ManualSpeakerOnboardingActivity : BaseActivity(), OnboardingSupervisor {
    lateinit var binding: ActivityManualSpeakerOnboardingBinding

    override fun onBackPressed() {
        val supportFragmentManager2 = supportFragmentManager
        val leaveOnboardingDialog = LeaveOnboardingDialog.Companion
        leaveOnboardingDialog.show(supportFragmentManager2)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The orientation request is made before super.onCreate and skipped entirely on API level
        // 26.
        if (Build.VERSION.SDK_INT != 26) {
            requestedOrientation = 12
        }
        super.onCreate(savedInstanceState)
        // Lets the window draw behind the system bars, leaving insets to the layout.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        updateSystemBars()
        binding = ActivityManualSpeakerOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.actionToolbar.setNavigationOnClickListener { onBackPressed() }
        // On recreation the fragment manager restores the fragment itself, so adding it again here
        // would create a duplicate.
        if (savedInstanceState == null) {
            // The double-bang throws if the launching intent lacks the target_speaker extra, so
            // callers must always supply it.
            val nonOnboardedSpeaker = intent.extras?.getParcelable<NonOnboardedSpeaker>("target_speaker")!!
            val supportFragmentManager2 = supportFragmentManager
            val transactionHS = supportFragmentManager2.beginTransaction()
            val tag = ManualSpeakerOnboardingFragment::class.java.simpleName
            val manualSpeakerOnboardingFragment = ManualSpeakerOnboardingFragment()
            val bundle = Bundle()
            bundle.putParcelable("target_speaker", nonOnboardedSpeaker)
            manualSpeakerOnboardingFragment.arguments = bundle
            // Placed into wizardStepsContainer, which must exist in the inflated layout.
            transactionHS.add(R.id.wizardStepsContainer, manualSpeakerOnboardingFragment, "ManualSpeakerOnboardingFragment")
            transactionHS.commit()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, so a leave confirmation posted while the activity is
        // stopped is not delivered here.
        Listeners.register(this)
    }

    override fun onStop() {
        super.onStop()
        Listeners.unregister(this)
    }

    /**
     * Runs on the main thread and is the only place the activity finishes after a confirmed exit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserConfirmedExit(event: LeaveOnboardingAction) {
        finish()
    }

    /** Support opens over the set-up, for the user signed in now. */
    override fun openContactSupport() {
        // The session manager is looked up from Koin on each call, so the current user is read at
        // the moment support is opened.
        AppHelpers.showSupportDialogDefaults(this, get<SessionManager>().getCurrentUser(), supportFragmentManager, 0, "SupportContactDialogFragment")
    }

    companion object {
        val DEFAULT_STATE = 0
    }
}
