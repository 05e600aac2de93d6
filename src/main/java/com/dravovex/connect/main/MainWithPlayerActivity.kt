/*
 * Hosts the main screen, which has a bottom tab bar, a motion-layout player area and a volume
 * panel. onCreate builds the binding, restores the tab and the prompt flag, and wires the player:
 * each flow starts from the player in DeviceStateHolder and feeds an updater that shares
 * playerBinder. Bus handlers are registered only between onStart and onStop. They read binding and
 * the fragment manager, and most of them route through canNavigateTo, which can show an
 * unsaved-changes dialog instead of navigating. onStart sends the user to the login screen and
 * finishes when there is no active session. placeFragment adds tab fragments and controls their
 * visibility and maximum lifecycle state.
 */
package com.dravovex.connect.main

import alarmevents.RequestEditAlarmEvent as AlarmEditEvent
import android.os.Bundle
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.ViewCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.auth.SessionManager
import app.endofsupport.NoticeDisplayTracker
import app.home.HomeEditState
import app.home.UnsavedChangesDialogFragment
import app.compose2.ViewExtensions
import app.notifications.NotificationDialogFragment
import app.notifications2.SpeakerNotification
import app.player.PlaybackModeUpdater
import app.player.PlayQueueButtonUpdater
import app.player.PlayerClickListener
import app.player.PlayerControllerObserver
import app.player.PlayerQualityUpdater
import app.player.PlayerStateUpdater
import app.player.PlayerStyleUpdate
import app.player.PlayerTimeUpdate
import app.player.MotionTransitionAction
import app.player.PlayerUiController
import app.ui4.DeviceStateHolder
import app.common.Toaster
import app.alarm2.AlarmFlowSource
import app.alerts.AlertNotificationsViewModel
import app.alerts.AlertSeenStore
import app.mainactivity.ConnectionStateCollector
import app.mainactivity.EndOfSupportCheck
import app.mainactivity.MaxVolumeViolationCheck
import app.mainactivity.PrimaryFlowCollector
import app.mainactivity.SecondaryFlowCollector
import app.mainactivity.SpeakerInfoCollector
import app.mainactivity.SpeakerStatusCollector
import app.mainactivity.FragmentFactory
import app.mainactivity.MainWindowInsetsListener
import app.mainactivity.ParcelableActivityAction
import app.mainactivity.TabNavigation
import app.mainactivity.VolumeControlsBinder as VolumeStateCollector
import app.mainactivity.NavigateToAlarmEdit
import app.mainactivity.NavigateToBrariVia
import app.mainactivity.NavigateToSchedule
import app.mainactivity.NavigateToSettings
import app.mainactivity.NavigateToVolumePreferences
import app.mainactivity.MaxVolumeViolationDialogFragment
import app.sync.HomeViewModel
import app.sync.MultiVolumeDialogFragment
import app.sync.VolumeControlsBinder
import app.volume.bindVolumeControls
import app.privacy.SourceViewModel
import app.registration.RegisterPromptDialogFragment
import app.registration.RegistrationPromptUpdater
import app.ui.binding.MainScreenBinding
import app.ui4.BaseActivity
import app.audio.InteractivePlayerEvent
import app.audio.MusicService
import app.bluetooth.ui.BluetoothPreferencesFragment
import app.browser.ActionItem as RegisterAction
import app.browser.SignUpDestination
import app.flow.FetchSpeakerInfoJob
import app.navigation.BluetoothPrefsRequest
import app.navigation.FirmwareUpdateEvent
import app.navigation.MusicLibraryRequest
import app.navigation.OpenSpeakerListEvent as SpeakerListEvent
import app.navigation.OpenSpeakerSettingsEvent as VolumePrefsRequest
import app.navigation.PermissionsRequest
import app.navigation.SpeakerPrefsRequest
import app.player.MessageDialogFragment
import app.settings2.MainSettingsFragment
import app.settings2.ScreenFactory
import backpress.BackPressCallback
import bus.BusRegistry
import connectivity.ConnectivityErrorsDialogFragment as ConnectivityErrorDialogFragment
import dialog.DeviceRecord
import events.DismissSleepTimerEvent as SleepTimerRequest
import java.util.Optional
import base.SettingsFragmentHost
import com.dravovex.connect.R
import com.dravovex.connect.login.LoginOrSignUpActivity
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.launch
import logging.Logger3
import miniplayer.MiniPlayerMode
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainWithPlayerActivity : BaseActivity() {

    /**
     * Each Lazy field here is resolved on its first .value, not when the activity is constructed;
     * the viewModel() ones are scoped to this activity.
     */
    val sessionState: Lazy<SessionManager> = inject()
    val privacyConsentState: Lazy<RegistrationPromptUpdater> = inject()
    val analyticsTracker: Lazy<NoticeDisplayTracker> = inject()
    val deviceViewModel: Lazy<AlertNotificationsViewModel> = viewModel()
    val alarmFlowSource: Lazy<AlarmFlowSource> = inject()
    val favoritesViewModel: Lazy<AlertSeenStore> = viewModel()
    val volumeCallbacks: Lazy<HomeViewModel> = viewModel()
    val settingsViewModel: Lazy<SourceViewModel> = viewModel()
    val unfinishedEditGuard: Lazy<HomeEditState> = inject()
    /**
     * Built at construction with a Toaster from Koin, but its activity is only set in onCreate, so
     * nothing may use it before then.
     */
    val playerBinder = PlayerUiController(get<Toaster>())
    /**
     * Added to the back dispatcher without a lifecycle owner in onCreate, so onDestroy has to
     * remove it by hand.
     */
    val lifecycleObserver = BackPressCallback(this)
    lateinit var binding: MainScreenBinding
    /**
     * Saved and restored with the instance state, so the registration prompt in onStart runs once
     * per activity, even across recreation.
     */
    var registrationWasPrompted = false
    /**
     * Null until an onStart finds an active session; nothing in this class sets it to false.
     */
    var isLoggedIn: Boolean? = null

    companion object {
        const val DEFAULT_SELECTED_TAB = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Orientation, the splash screen and the edge-to-edge window are set before the content
        // view is inflated.
        this.lockOrientationIfNotTablet()
        val splash = installSplashScreen()
        splash.setKeepOnScreenCondition(MainWindowInsetsListener(this))
        // With decor fitting off, the content draws behind the system bars, so the insets listener
        // set below has to apply the padding.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        updateSystemBars()

        this.binding = MainScreenBinding.inflate(layoutInflater)
        this.setContentView(binding.root)
        // Set before any flow below is launched, since the updaters act through this controller.
        playerBinder.activity = this
        playerBinder.selectedBottomTab = binding.mainBottomBar.selectedItemId
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, MainWindowInsetsListener(this))
        // A null tint list shows the menu icons in their own colours instead of one tint.
        binding.mainBottomBar.itemIconTintList = null
        binding.mainBottomBar.setOnItemSelectedListener(MainWindowInsetsListener(this))
        binding.mainBottomBar.setOnItemReselectedListener(MainWindowInsetsListener(this))
        // Fresh start: the player is collapsed to no_player and Home is selected through the bar,
        // which fires its selection listener.
        if (savedInstanceState == null) {
            binding.root.transitionToState(R.id.no_player)
            binding.mainBottomBar.selectedItemId = R.id.main_bottom_home
        } else {
            // Falls back to the bar's current selection when the bundle has no saved tab.
            val savedTabId = savedInstanceState.getInt(
                "SELECTED_TAB",
                binding.mainBottomBar.selectedItemId
            )
            binding.mainBottomBar.selectedItemId = savedTabId
            // On restore, the tab is opened only if canNavigateTo allows it; with unsaved edits
            // and a tab other than Home, the unsaved-changes dialog is shown instead.
            val navigateToTab = TabNavigation(savedTabId)
            if (canNavigateTo(navigateToTab)) navigateToTab.apply(this)
            // Restoring this flag keeps onStart from prompting again after a configuration change.
            registrationWasPrompted =
                savedInstanceState.getBoolean("REGISTRATION_WAS_PROMPTED", false)
        }

        val onboardingBinding = binding.volumeControl
        val viewModel = volumeCallbacks.value as HomeViewModel
        val showPreferencesCallback = { MaxVolumeViolationDialogFragment.show(supportFragmentManager) }
        // Bound to the volume group click, so repeated taps never stack a second multi-volume
        // dialog.
        val showSpeakerInfoCallback = {
            // Shown only once; an existing dialog is left as it is.
            if (supportFragmentManager.findFragmentByTag("MultiVolumeControlsDialog") == null) {
                MultiVolumeDialogFragment().show(supportFragmentManager, "MultiVolumeControlsDialog")
            }
        }

        // The slider and buttons get the shared HomeViewModel; the callback opens the max-volume
        // violation dialog.
        onboardingBinding.sliderAndButtons.bindVolumeControls(
            this,
            viewModel,
            showPreferencesCallback
        )

        ViewExtensions.setOnClickAction(
            onboardingBinding.groupVolume,
            showSpeakerInfoCallback
        )

        val settingsFlow = viewModel.uiState
        val transform = settingsFlow.map { VolumeControlsBinder(it) }
        // Each uiState emission is wrapped and bound by a new VolumeStateCollector, which is the
        // mainactivity VolumeControlsBinder imported under an alias.
        val volumeUpdates = transform.onEach { VolumeStateCollector(this).bind(it) }
        // flowWithLifecycle pauses collection below STARTED and resumes it on return.
        volumeUpdates
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)
        onBackPressedDispatcher.addCallback(lifecycleObserver)
        // Sets the initial player mode before the mode and state flows begin delivering.
        playerBinder.updatePlayerMode()
        // Emits the current player, or null, each time the firmware state changes; every player
        // flow below is built on it.
        val players = get<DeviceStateHolder>().firmwareFlow.map { it?.player }
        @Suppress("UNCHECKED_CAST")
        val controllerObserver = PlayerControllerObserver(playerBinder, null) as suspend (Optional<*>) -> Unit
        // A missing player is sent as an empty Optional rather than skipped, so the controller
        // observer also sees the player go away.
        players.map { Optional.ofNullable(it) }.onEach(controllerObserver)
            .flowWithLifecycle(lifecycle).launchIn(lifecycleScope)
        // flatMapLatest drops the old player's state as soon as a new player arrives. With
        // debounce(500), states at 0, 200 and 400 ms followed by quiet deliver only the 400 ms
        // state, at about 900 ms.
        players.flatMapLatest { p -> p?.state?.map { p to it } ?: emptyFlow() }.debounce(500L)
            .onEach(PlayerStateUpdater(playerBinder)).flowWithLifecycle(lifecycle).launchIn(lifecycleScope)
        // Repeats are dropped, then at most the latest quality per 200 ms reaches the badge.
        players.flatMapLatest { p -> p?.state?.map { it.musicQuality } ?: flowOf(null) }
            .distinctUntilChanged().sample(200L)
            .onEach(PlayerQualityUpdater(playerBinder)).flowWithLifecycle(lifecycle).launchIn(lifecycleScope)
        // With no player this emits nothing and nulls are filtered out, so the last play mode
        // stays shown; the quality chain instead emits null.
        players.flatMapLatest { it?.requester?.playModeState?.flow ?: emptyFlow() }.filterNotNull()
            .onEach(PlaybackModeUpdater(playerBinder)).flowWithLifecycle(lifecycle).launchIn(lifecycleScope)
        val queueButton = PlayQueueButtonUpdater(playerBinder)
        // A null queue state counts as 0 items, e.g. 3 items give 3. Without a player or queue
        // nothing is emitted, so the button keeps its last count.
        players.flatMapLatest { it?.playQueue?.queueStateFlow ?: emptyFlow() }
            .onEach { queueButton.update(it?.items?.size ?: 0) }.flowWithLifecycle(lifecycle).launchIn(lifecycleScope)
        @Suppress("UNCHECKED_CAST")
        val timeUpdate = PlayerTimeUpdate(playerBinder, null) as suspend (Int) -> Unit
        // Only non-null play times reach the time updater, and they stop when the player or its
        // requester is gone.
        players.flatMapLatest { it?.requester?.playTimeState?.flow ?: emptyFlow() }.filterNotNull()
            .onEach(timeUpdate).flowWithLifecycle(lifecycle).launchIn(lifecycleScope)
        // Both buttons share one listener class, told apart by the second argument.
        binding.fullPlayerSwitch.setOnClickListener(PlayerClickListener(playerBinder, 0))
        binding.collapseButton.setOnClickListener(PlayerClickListener(playerBinder, 1))
        // Keeps the controller informed as the motion layout moves between its player states.
        binding.root.addTransitionListener(MotionTransitionAction(playerBinder))
        // Only a mode that has held for 500 ms moves the motion layout to its state.
        @Suppress("UNCHECKED_CAST")
        val styleUpdate = PlayerStyleUpdate(playerBinder, null) as suspend (MiniPlayerMode) -> Unit
        playerBinder.modeFlow.debounce(500L).onEach(styleUpdate)
            .flowWithLifecycle(lifecycle).launchIn(lifecycleScope)
        // These collectors run in lifecycleScope without flowWithLifecycle, so they keep running
        // while the activity is stopped and end only when it is destroyed.
        lifecycleScope.launch { PrimaryFlowCollector(this@MainWithPlayerActivity)() }
        lifecycleScope.launch { SecondaryFlowCollector(this@MainWithPlayerActivity)() }
        lifecycleScope.launch { ConnectionStateCollector(this@MainWithPlayerActivity).run() }
        lifecycleScope.launch { MaxVolumeViolationCheck(this@MainWithPlayerActivity).run() }
        lifecycleScope.launch { EndOfSupportCheck(this@MainWithPlayerActivity).run() }
        lifecycleScope.launch { SpeakerStatusCollector(this@MainWithPlayerActivity).run() }
        lifecycleScope.launch { SpeakerInfoCollector(this@MainWithPlayerActivity).run() }
    }

    override fun onDestroy() {
        // Removed before super so the back callback cannot outlive the activity.
        this.lifecycleObserver.remove()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The keys must match those read in onCreate, or the restore falls back to its defaults.
        outState.putInt("SELECTED_TAB", this.binding.mainBottomBar.selectedItemId)
        outState.putBoolean("REGISTRATION_WAS_PROMPTED", this.registrationWasPrompted)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // The flag is set before the prompt is requested, so a failed or dismissed prompt is not
        // asked again on later starts.
        if (!this.registrationWasPrompted) {
            this.registrationWasPrompted = true
            RegisterPromptDialogFragment.updateRegistrationPrompt(
                this.privacyConsentState.value as RegistrationPromptUpdater,
                this.supportFragmentManager, false,
            )
        }

        // Paired with unregister in onStop, so the @Subscribe handlers below run only while the
        // activity is started.
        BusRegistry.register(this)
        val playerViewModel = get<DeviceStateHolder>()
        // Launched in the holder's scope, so the job is not cancelled when the activity stops.
        // It is started again on each onStart.
        playerViewModel.scope.launch { FetchSpeakerInfoJob(playerViewModel)() }
        // This check runs after the bus registration and job launch above, so those happen even
        // when the activity then finishes for login.
        if ((this.sessionState.value as SessionManager).hasActiveSession()) {
            isLoggedIn = true
        } else {
            this.startActivity(LoginOrSignUpActivity.Companion.start(this))
            this.finish()
        }
    }

    override fun onStop() {
        super.onStop()
        BusRegistry.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showSpeakerListEvent(event: SpeakerListEvent) {
        val navigateToBrariVia = NavigateToBrariVia
        if (canNavigateTo(navigateToBrariVia)) navigateToBrariVia.apply(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun requestMissingPermissions(event: PermissionsRequest) {
        val navigateToBrariVia = NavigateToBrariVia
        if (canNavigateTo(navigateToBrariVia)) navigateToBrariVia.apply(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun navigateToFirmwareUpdate(event: FirmwareUpdateEvent) {
        val navigateToSettings = NavigateToSettings
        if (canNavigateTo(navigateToSettings)) navigateToSettings.apply(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun navigateToBluetoothSettings(bluetoothPrefsRequest: BluetoothPrefsRequest) {
        if (this.binding.mainBottomBar.selectedItemId != R.id.main_bottom_settings)
            this.binding.mainBottomBar.selectedItemId = R.id.main_bottom_settings
        val fragmentByTag = this.supportFragmentManager.findFragmentByTag("SettingsFragment")
        val mainSettingsFragment = fragmentByTag as MainSettingsFragment
        mainSettingsFragment.navigateToFragment(BluetoothPreferencesFragment.TAG, ScreenFactory.AI_PAGE)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun navigateToSleepTimer(sleepTimerRequest: SleepTimerRequest) {
        val navigateToSchedule = NavigateToSchedule
        if (canNavigateTo(navigateToSchedule)) navigateToSchedule.apply(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun navigateToAlarmEdit(event: AlarmEditEvent) {
        val navigateToPreferences = NavigateToAlarmEdit(event.alarmId)
        if (canNavigateTo(navigateToPreferences)) navigateToPreferences.apply(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun navigateToZenbeNo(speakerPrefsRequest: SpeakerPrefsRequest) {
        if (this.binding.mainBottomBar.selectedItemId != R.id.main_bottom_settings)
            this.binding.mainBottomBar.selectedItemId = R.id.main_bottom_settings
        val fragmentByTag = this.supportFragmentManager.findFragmentByTag("SettingsFragment")
        (fragmentByTag as MainSettingsFragment).navigateToFragment(
            "ZenbeNoFragment",
            ScreenFactory.DEVICE_PAGE
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun navigateToVolumeSettings(volumePrefsRequest: VolumePrefsRequest) {
        val navigateToPreferences = NavigateToVolumePreferences
        if (canNavigateTo(navigateToPreferences)) navigateToPreferences.apply(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun navigateToMusicLibraryRequestEvent(navigateToMusicLibraryRequest: MusicLibraryRequest) {
        this.binding.mainBottomBar.selectedItemId = R.id.main_bottom_media
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun connectivityErrorEvent(event: DeviceRecord) {
        val fragmentManager = this.supportFragmentManager
        val tag = ConnectivityErrorDialogFragment.TAG
        if (fragmentManager.findFragmentByTag(tag) == null) {
            val dialog = ConnectivityErrorDialogFragment()
            val bundle = Bundle()
            bundle.putParcelable("args_event", event)
            dialog.arguments = bundle
            dialog.show(fragmentManager, tag)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun interactivePlayerErrorEvent(interactivePlayerEvent: InteractivePlayerEvent) {
        val activeService = this.playerBinder.currentMusicService
        if (activeService == MusicService.DEEZER) {
            val fragmentManager = this.supportFragmentManager
            val title = interactivePlayerEvent.title
            val payload = interactivePlayerEvent.actionReply
            // The register action is built only when the reply has a first resource with a uri;
            // otherwise the dialog gets no action argument.
            val registerAction: RegisterAction? = payload?.run {
                result?.mediaData?.resources?.getOrNull(0)?.uri?.let {
                    RegisterAction(it, SignUpDestination(it), title)
                }
            }
            val description = interactivePlayerEvent.message
            val tag = MessageDialogFragment.TAG
            if (fragmentManager.findFragmentByTag(tag) == null) {
                val dialog = MessageDialogFragment()
                val bundle = Bundle()
                bundle.putString("key_args_title", title)
                bundle.putString("key_args_message", description)
                registerAction?.let { bundle.putParcelable("key_args_register_action", it) }
                dialog.arguments = bundle
                dialog.show(fragmentManager, tag)
            }
        }
    }

    /**
     * A notification without any action becomes a toast, and one with any action becomes a dialog.
     */
    fun showNotification(notification: SpeakerNotification) {
        if (
            notification.positiveAction == null &&
            notification.neutralAction == null &&
            notification.negativeAction == null
        ) {
            var title: String? = notification.title
            val message: String? = notification.message
            // At least one text has to be non-blank, or nothing is shown.
            if (title != null && !title.isBlank() || message != null && !message.isBlank()) {
                // Example: title "A" and message "B" give "A\nB"; title "A" with a blank or null
                // message gives "A"; a blank title with message "B" gives "B".
                if (title != null && !title.isBlank() || message == null) {
                    if (title == null || message != null && !message.isBlank()) {
                        if (title == null || message == null) {
                            return
                        }
                        title = title + "\n" + message
                    }
                } else {
                    title = message
                }
                ViewExtensions.showToast(this, title)
            }
        } else {
            val activity = this
            val fragmentManager = activity.supportFragmentManager
            val string = NotificationDialogFragment.TAG
            Logger3.logDebug("Request to show notification [%s]", notification)
            val destination = NotificationDialogFragment()
            val bundle = Bundle()
            bundle.putParcelable("notification_data", notification)
            destination.arguments = bundle
            // Unlike the other dialogs here, this one is shown without first checking for an
            // existing one with the same tag.
            destination.show(fragmentManager, string)
        }
    }

    /**
     * Returns null both when no fragment has the tag and when the tagged fragment is another type;
     * only the second case logs an error.
     */
    fun findNotificationFragment(): NotificationDialogFragment? {
        val fragmentManager = this.supportFragmentManager
        val tag = NotificationDialogFragment.TAG
        val notificationFragment =
            fragmentManager.findFragmentByTag(NotificationDialogFragment.TAG)
        if (notificationFragment != null && (notificationFragment as? NotificationDialogFragment) == null) {
            Logger3.logError("Some fragment is using wrong TAG [%s]", tag)
            return null
        } else {
            return notificationFragment as? NotificationDialogFragment
        }
    }

    fun canNavigateTo(destination: ParcelableActivityAction): Boolean {
        // When there are no unsaved edits, every destination is allowed. Otherwise only a
        // TabNavigation to Home passes.
        if ((unfinishedEditGuard.value as HomeEditState).changedFlow.value) {
            if (destination !is TabNavigation || destination.bottomItemId != R.id.main_bottom_home) {
                val fragmentManager = this.supportFragmentManager
                // show() commits asynchronously, so pending transactions are run first and a
                // dialog just requested is found by its tag instead of being added twice.
                fragmentManager.executePendingTransactions()
                if (fragmentManager.findFragmentByTag("UnfinishedEditDialogFragment") == null) {
                    val fragment = UnsavedChangesDialogFragment()
                    // The blocked destination is handed to the dialog, which can apply it later;
                    // the caller still gets false and does nothing.
                    fragment.arguments = bundleOf("navigation" to destination)
                    fragment.show(fragmentManager, "UnfinishedEditDialogFragment")
                }
                return false
            }
        }
        return true
    }

    /**
     * The first call for a tag adds the fragment and caps every other tab fragment at STARTED and
     * hides it, so only the visible one is resumed. Later calls with include false switch
     * visibility among SettingsFragmentHost fragments of the tab container only.
     * Fragments of other types, and the headers above the tabs, keep their current state.
     */
    fun placeFragment(tag: String, include: Boolean, factory: FragmentFactory) {
        Logger3.logDebug("Placing fragment $tag")
        val fragmentByTag = supportFragmentManager.findFragmentByTag(tag)
        val state = Lifecycle.State.STARTED
        if (fragmentByTag == null) {
            val transaction = supportFragmentManager.beginTransaction()
            // The factory is invoked only when no fragment has this tag, so each tab fragment is
            // created once.
            transaction.add(R.id.fragmentContainer, factory.invoke() as Fragment, tag)
            val fragments = supportFragmentManager.fragments
            for (existingFragment in fragments) {
                // The new fragment and anything outside the tab container are left untouched.
                if (existingFragment.tag == tag || existingFragment.id != R.id.fragmentContainer) continue
                transaction.setMaxLifecycle(existingFragment, state)
                transaction.hide(existingFragment)
            }
            // commitNow makes the added fragment visible to findFragmentByTag as soon as this
            // returns.
            transaction.commitNow()
        } else {
            // For an existing fragment with include true, nothing changes.
            if (!include) {
                val transaction = supportFragmentManager.beginTransaction()
                val filter = supportFragmentManager.fragments
                // Only SettingsFragmentHost fragments in the tab container take part. Example:
                // with tabs A and B both present, placeFragment("B", false, f) resumes and shows B
                // and caps and hides A.
                val destination = filter.filter { it is SettingsFragmentHost && it.id == R.id.fragmentContainer }
                val iter = destination.iterator()
                while (iter.hasNext()) {
                    val frag = iter.next()
                    if (frag.tag == tag) {
                        transaction.setMaxLifecycle(frag, Lifecycle.State.RESUMED)
                        transaction.show(frag)
                    } else {
                        transaction.setMaxLifecycle(frag, state)
                        transaction.hide(frag)
                    }
                }
                transaction.commitNow()
            }
        }
    }
}
