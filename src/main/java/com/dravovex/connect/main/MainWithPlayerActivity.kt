package com.dravovex.connect.main

import alarms.AlarmEditEvent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import backpress.BackPressCallback
import app.ui4.BaseActivity
import base.SettingsFragmentHost
import bluetooth.BluetoothSettingsFragment
import bluetoothpairing.BluetoothPairingSettingsFragment
import bluetoothsource.BluetoothSourceSettingsFragment
import bus.BusRegistry
import clicks.ClickActionAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.slider.Slider
import com.dravovex.connect.R
import com.dravovex.connect.login.LoginOrSignUpActivity
import com.dravovex.connect.widget.NonInterceptingMotionLayout
import connectivity.ConnectivityErrorDialogFragment
import app.ui.binding.ItemBinding
import app.ui.binding.MainScreenBinding
import app.ui.binding.OnboardingStepBinding
import databinding.PlaybackControlsBinding
import derived.DerivedFlow
import app.gatt.ErrorLoggingCoroutine
import events.DeviceRecord
import events.PermissionsRequest
import app.compose2.ViewExtensions
import flows.FlowValves
import app.sync.HomeViewModel
import app.home.HomeEditState
import app.home.UnsavedChangesDialogFragment
import injection.InjectionSupplier
import insets.BottomBarInsetsListener
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import logging.Logger3
import app.ui4.BackHandlingFragment
import app.mainactivity.ConnectionStateCollector
import app.mainactivity.ControlsRefresher
import app.mainactivity.EndOfSupportCheck
import app.mainactivity.FragmentFactory
import app.mainactivity.MainWindowInsetsListener
import app.mainactivity.MaxVolumeViolationCheck
import app.mainactivity.NavigateToAlarmEdit
import app.mainactivity.NavigateToSchedule
import app.mainactivity.NavigateToSettings
import app.mainactivity.NavigateToBrariVia
import app.mainactivity.NavigateToTab
import app.mainactivity.NavigateToVolumePreferences
import app.mainactivity.ParcelableActivityAction
import app.mainactivity.PrimaryFlowCollector
import app.mainactivity.SecondaryFlowCollector
import app.mainactivity.SpeakerInfoCollector
import app.mainactivity.SpeakerStatusCollector
import app.mainactivity.VolumeDialogLauncher
import mainscreen.VolumeStateCollector
import medialibrary.MusicLibraryRequest
import motion.MotionTransitionProducer
import app.notifications.NotificationDialogFragment
import app.notifications2.SpeakerNotification
import observers.PlayerLifecycleObserver
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.get
import app.flow.FetchSpeakerInfoJob
import playback.PlayerViewModel
import player.MessageDialogFragment
import app.player.PlaybackModeUpdater
import app.player.PlayerClickListener
import app.player.PlayerControllerObserver
import player.PlayerControlsUpdater
import app.player.PlayerQualityUpdater
import player.PlayerStateHook
import app.player.PlayerStateUpdater
import app.player.PlayerStyleUpdate
import app.player.PlayerTimeUpdate
import app.player.PlayerUiController
import app.player.TouchConsumer
import qa.toggles.ToggleStore
import app.registration.RegisterPromptDialogFragment
import app.registration.RegistrationPromptUpdater
import requests.BluetoothPrefsRequest
import requests.FirmwareUpdateEvent
import requests.SleepTimerRequest
import requests.SpeakerListEvent
import requests.SpeakerPrefsRequest
import requests.VolumePrefsRequest
import selectors.PlayerStateSelector
import app.auth.SessionManager
import app.settings2.MainSettingsFragment
import app.settings2.ScreenFactory
import signup.RegisterAction
import app.browser.SignUpDestination
import splash.SplashExitListener
import app.audio.InteractivePlayerEvent
import app.audio.MusicService
import app.common.Toaster
import transforms.FlowTransform
import utils.AppUtils
import app.login.ViewModelSupplier

class MainWithPlayerActivity : BaseActivity() {

    /**
     * SYNCHRONIZED lazies are injected values. NONE lazies hold view models and have no locking,
     * so they must only be read from the main thread.
     */
    val sessionState: Lazy<Any> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, InjectionSupplier(this, 17))
    val privacyConsentState: Lazy<Any> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, InjectionSupplier(this, 18))
    val deviceViewModel: Lazy<Any> = lazy(LazyThreadSafetyMode.NONE, ViewModelSupplier(this, 1))
    val playerViewModel: Lazy<Any> = lazy(LazyThreadSafetyMode.NONE, ViewModelSupplier(this, 2))
    val volumeCallbacks: Lazy<Any> = lazy(LazyThreadSafetyMode.NONE, ViewModelSupplier(this, 3))
    val speakerRepository: Lazy<Any> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, InjectionSupplier(this, 19))
    val unfinishedEditGuard: Lazy<Any> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, InjectionSupplier(this, 20))

    init {
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, InjectionSupplier(this, 21))
    }

    val playerBinder = PlayerUiController(get<Toaster>())
    val favoritesViewModel: Lazy<Any> = lazy(LazyThreadSafetyMode.NONE, ViewModelSupplier(this, 4))
    val settingsViewModel: Lazy<Any> = lazy(LazyThreadSafetyMode.NONE, ViewModelSupplier(this, 5))
    val dialogViewModel: Lazy<Any> = lazy(LazyThreadSafetyMode.NONE, ViewModelSupplier(this, 6))
    val analyticsTracker: Lazy<Any> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, InjectionSupplier(this, 22))
    val lifecycleObserver = BackPressCallback(this, 6)
    lateinit var binding: MainScreenBinding
    var registrationWasPrompted = false
    lateinit var motionTransitionFlowValve: StateFlow<Boolean>
    var isLoggedIn: Boolean? = null

    companion object {
        const val DEFAULT_SELECTED_TAB = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.lockOrientationIfNotTablet()
        val splash = installSplashScreen()
        splash.setKeepOnScreenCondition(MainWindowInsetsListener(this))
        splash.setOnExitAnimationListener(SplashExitListener(29))
        // Content draws behind the system bars; the insets listeners set further down apply the
        // padding.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        updateSystemBars()

        val view = this.layoutInflater.inflate(R.layout.activity_main_with_player, null, false)
        val motionLayout = view as NonInterceptingMotionLayout

        // Every view of the layout is required; the first missing one aborts with its resource name
        val artistName = requireChildView<TextView>(view, R.id.artistName)
        requireChildView<FrameLayout>(view, R.id.artistNameContainer)
        val artistNameFull = requireChildView<TextView>(view, R.id.artistName_full)
        requireChildView<FrameLayout>(view, R.id.artistName_fullContainer)
        requireChildView<Barrier>(view, R.id.barrierForArtistNameFull)
        val collapseButton = requireChildView<ImageButton>(view, R.id.collapseButton)
        requireChildView<Barrier>(view, R.id.favAndContextBottomBarrierFull)
        requireChildView<Barrier>(view, R.id.favAndContextTopBarrierFull)
        val favoriteFull = requireChildView<ImageButton>(view, R.id.favorite_full)
        requireChildView<FrameLayout>(view, R.id.favorite_full_wrap)
        val favoriteMidsize = requireChildView<ImageView>(view, R.id.favorite_midsize)
        requireChildView<FragmentContainerView>(view, R.id.fragmentContainer)
        requireChildView<ConstraintLayout>(view, R.id.fullNamesAndContextHolder)
        requireChildView<ConstraintLayout>(view, R.id.fullPlayerMeta)
        val fullPlayerSwitch = requireChildView<ImageButton>(view, R.id.fullPlayerSwitch)
        val mainBottomBar = requireChildView<BottomNavigationView>(view, R.id.mainBottomBar)
        val microControls = requireChildView<View>(view, R.id.micro_controls)
        val favoriteMini = requireChildView<ImageButton>(microControls, R.id.favorite_mini)
        val microControlsLayout = microControls as LinearLayout
        val miniPlayPause = requireChildView<ImageButton>(microControls, R.id.miniPlayPause)
        val microPlayer = ItemBinding(microControlsLayout, favoriteMini, microControlsLayout, miniPlayPause, 5)
        requireChildView<LinearLayout>(view, R.id.micro_player_views_holder)
        val microPlaytime = requireChildView<SeekBar>(view, R.id.micro_playtime)
        requireChildView<FrameLayout>(view, R.id.micro_playtime_holder)
        val microText = requireChildView<View>(view, R.id.micro_text)
        val artistNameMini = requireChildView<TextView>(microText, R.id.artistName_mini)
        val microTextLayout = microText as LinearLayout
        val trackNameMini = requireChildView<TextView>(microText, R.id.trackName_mini)
        val microTextBinding = ItemBinding(microTextLayout, artistNameMini, microTextLayout, trackNameMini, 6)
        requireChildView<ConstraintLayout>(view, R.id.midsizeMetaInfo)
        requireChildView<FrameLayout>(view, R.id.minimizedSpotifyCover)
        val minimizedSpotifyCoverImage = requireChildView<ImageView>(view, R.id.minimizedSpotifyCoverImage)
        val musicQualityLogoFull = requireChildView<ImageView>(view, R.id.musicQualityLogo_full)
        val musicQualityLogoMidsize = requireChildView<ImageView>(view, R.id.musicQualityLogo_midsize)
        requireChildView<Button>(view, R.id.openAppButton)
        requireChildView<FrameLayout>(view, R.id.openAppButtonHolder)
        val playQueueButton = requireChildView<ImageButton>(view, R.id.playQueueButton)
        requireChildView<FrameLayout>(view, R.id.playQueueButton_container)
        requireChildView<LinearLayout>(view, R.id.playbackAndControls)
        val playbackControls = requireChildView<View>(view, R.id.playbackControls)
        val dislike = requireChildView<ImageButton>(playbackControls, R.id.dislike)
        val lastSong = requireChildView<ImageButton>(playbackControls, R.id.lastSong)
        val like = requireChildView<ImageButton>(playbackControls, R.id.like)
        val loop = requireChildView<ImageButton>(playbackControls, R.id.loop)
        val nextSong = requireChildView<ImageButton>(playbackControls, R.id.nextSong)
        val playPause = requireChildView<ImageButton>(playbackControls, R.id.playPause)
        val shuffle = requireChildView<ImageButton>(playbackControls, R.id.shuffle)
        val playbackControlsBinding = PlaybackControlsBinding(
            playbackControls as ConstraintLayout,
            dislike, lastSong, like, loop, nextSong, playPause, shuffle, 5
        )
        val playbackTimeInfo = requireChildView<View>(view, R.id.playbackTimeInfo)
        val endTime = requireChildView<TextView>(playbackTimeInfo, R.id.end_time)
        val startTime = requireChildView<TextView>(playbackTimeInfo, R.id.start_time)
        val trackSeekBar = requireChildView<Slider>(playbackTimeInfo, R.id.trackSeekBar)
        val playbackTimeInfoBinding = ItemBinding(
            playbackTimeInfo as ConstraintLayout,
            endTime, startTime, trackSeekBar, 4
        )
        requireChildView<View>(view, R.id.playerWrapper)
        val providerLogo = requireChildView<ImageView>(view, R.id.providerLogo)
        requireChildView<ImageButton>(view, R.id.songPlayerContextMenu)
        requireChildView<Barrier>(view, R.id.topBarrier)
        val trackArtwork = requireChildView<ImageView>(view, R.id.trackArtwork)
        val trackName = requireChildView<TextView>(view, R.id.trackName)
        requireChildView<RelativeLayout>(view, R.id.trackNameContainer)
        val trackNameFull = requireChildView<TextView>(view, R.id.trackName_full)
        requireChildView<FrameLayout>(view, R.id.trackName_fullContainer)
        val volumeControl = requireChildView<View>(view, R.id.volumeControl)
        val groupVolume = requireChildView<LinearLayout>(volumeControl, R.id.groupVolume)
        val sliderAndButtons = requireChildView<View>(volumeControl, R.id.sliderAndButtons)
        val sliderBinding = OnboardingStepBinding.bind(sliderAndButtons)
        val volumeControlBinding = OnboardingStepBinding(volumeControl as FrameLayout, groupVolume, sliderBinding, 8)

        this.binding = MainScreenBinding(
            motionLayout,
            motionLayout,
            artistName,
            artistNameFull,
            collapseButton,
            favoriteFull,
            favoriteMidsize,
            fullPlayerSwitch,
            mainBottomBar,
            microPlayer,
            microPlaytime,
            microTextBinding,
            minimizedSpotifyCoverImage,
            musicQualityLogoFull,
            musicQualityLogoMidsize,
            playQueueButton,
            playbackControlsBinding,
            playbackTimeInfoBinding,
            providerLogo,
            trackArtwork,
            trackName,
            trackNameFull,
            volumeControlBinding
        )

        this.setContentView(binding.motionLayout)
        playerBinder.activity = this
        lifecycle.addObserver(PlayerLifecycleObserver(playerBinder, 4))
        val bottomTab: BottomNavigationView = playerBinder.requireActivity().binding.mainBottomBar
        playerBinder.selectedTabId = bottomTab.selectedItemId
        playerBinder.updatePlayerMode()
        // This is Int.MAX_VALUE, 2,147,483,647, rounded to the nearest Float, 2^31. Together with
        // the seek bar max below, both position controls get the widest range.
        playerBinder.getPlaytimeSlider().valueTo = 2.14748365E9f
        playerBinder.getSeekBar().max = Int.MAX_VALUE
        ViewExtensions.attachToActivity(playerBinder.getLikeButton(), this)
        ViewExtensions.attachToActivity(playerBinder.getDislikeButton(), this)
        ViewCompat.setOnApplyWindowInsetsListener(binding.motionLayout, MainWindowInsetsListener(this))
        ViewCompat.setOnApplyWindowInsetsListener(binding.mainBottomBar, BottomBarInsetsListener())
        // Must be assigned before the volume chain and the style chain read it. Initial value true
        // means the valve is open until the producer emits. Upstream stays alive 5 s after the
        // last collector, so a brief gap with no collector does not restart the producer.
        motionTransitionFlowValve = callbackFlow<Boolean>(MotionTransitionProducer(binding.motionLayout, null))
            .stateIn(lifecycleScope, SharingStarted.WhileSubscribed(5000L), true)
        // A null tint list keeps each icon's own colours instead of tinting them.
        binding.mainBottomBar.itemIconTintList = null
        binding.mainBottomBar.setOnItemSelectedListener(MainWindowInsetsListener(this))
        binding.mainBottomBar.setOnItemReselectedListener(MainWindowInsetsListener(this))
        // A fresh start shows the no-player state and selects home. A restored start reapplies the
        // saved tab, falling back to the current selection if the key is absent. Navigation to it
        // still goes through canNavigateTo, which may show the unsaved-changes dialog instead.
        if (savedInstanceState == null) {
            binding.expandFadeStartDimension.transitionToState(R.id.no_player)
            binding.mainBottomBar.selectedItemId = R.id.main_bottom_home
        } else {
            val savedTabId = savedInstanceState.getInt(
                "SELECTED_TAB",
                binding.mainBottomBar.selectedItemId
            )
            binding.mainBottomBar.selectedItemId = savedTabId
            val navigateToTab = NavigateToTab(savedTabId)
            if (canNavigateTo(navigateToTab)) navigateToTab.apply(this)
            // Restored so that onStart does not show the registration prompt again after
            // recreation.
            registrationWasPrompted =
                savedInstanceState.getBoolean("REGISTRATION_WAS_PROMPTED", false)
        }

        val onboardingBinding = binding.volumeControl
        val viewModel = volumeCallbacks.value as HomeViewModel
        val showPreferencesCallback = VolumeDialogLauncher(this, 2)
        val showSpeakerInfoCallback = VolumeDialogLauncher(this, 3)

        AppUtils.bindVolumeControls(
            onboardingBinding.sliderAndButtons as OnboardingStepBinding,
            this,
            viewModel,
            showPreferencesCallback
        )

        ViewExtensions.setOnClickAction(
            onboardingBinding.groupVolume as LinearLayout,
            ClickActionAdapter(showSpeakerInfoCallback, 9)
        )

        val settingsFlow = viewModel.settingsFlow
        val transform = FlowTransform(settingsFlow, 7)
        val volumeUpdates = transform.onEach(VolumeStateCollector(this, null))
        // Volume updates pass only while the valve is true. flowWithLifecycle pauses collection
        // below STARTED and resumes it on return.
        FlowValves.withValve(volumeUpdates, motionTransitionFlowValve)
            .flowWithLifecycle(lifecycle)
            .launchIn(lifecycleScope)
        onBackPressedDispatcher.addCallback(lifecycleObserver)
        lifecycleScope.launch(block = PrimaryFlowCollector(this, null))
        lifecycleScope.launch(block = SecondaryFlowCollector(this, null))
        lifecycleScope.launch(block = ConnectionStateCollector(this, null))
        lifecycleScope.launch(block = MaxVolumeViolationCheck(this, null))
        lifecycleScope.launch(block = EndOfSupportCheck(this, null))
        lifecycleScope.launch(block = ControlsRefresher(this, null))

        val playerModel = playerViewModel.value as PlayerViewModel
        val playerState = playerModel.playerState
        playerBinder.getSeekBar().setOnTouchListener(TouchConsumer())
        val switchView: View = playerBinder.requireActivity().binding.fullPlayerSwitch
        switchView.setOnClickListener(PlayerClickListener(playerBinder, 0))
        val collapseView: View = playerBinder.requireActivity().binding.collapseButton
        collapseView.setOnClickListener(PlayerClickListener(playerBinder, 1))
        playerBinder.getMotionLayout().addTransitionListener(playerBinder.seekListener)
        Logger3.logTrace("Binding ")
        // Each try only covers building and launching its chain. launchIn starts a separate
        // coroutine, so exceptions raised later during collection are not caught here. A failed
        // setup is logged and the remaining subscriptions still run.
        try {
            val styleRequests = FlowValves.withValve(
                playerBinder.refreshStyleRequest.debounce(500L),
                playerBinder.requireActivity().motionTransitionFlowValve
            )
            styleRequests.onEach(PlayerStyleUpdate(playerBinder, null))
                .buffer()
                .flowWithLifecycle(playerBinder.requireActivity().lifecycle)
                .launchIn(playerBinder.requireActivity().lifecycleScope)
        } catch (e: Throwable) {
            Logger3.logWarning(e, "PlayerBinder player style observing failed")
        }
        Logger3.logTrace("Binded refreshStyleRequest ")
        try {
            // mapLatest cancels selector work for an older player state as soon as a newer one
            // arrives.
            playerState.mapLatest(PlayerStateSelector(12, null))
                .onEach(PlaybackModeUpdater(playerBinder, null))
                .buffer()
                .flowWithLifecycle(playerBinder.requireActivity().lifecycle)
                .launchIn(playerBinder.requireActivity().lifecycleScope)
        } catch (e: Throwable) {
            Logger3.logWarning(e, "PlayerBinder playback mode observing failed")
        }
        Logger3.logTrace("Binded setupRepeatAndShuffle ")
        try {
            playerState.mapLatest(PlayerStateSelector(13, null))
                .onEach(PlayerTimeUpdate(playerBinder, null))
                .buffer()
                .flowWithLifecycle(playerBinder.requireActivity().lifecycle)
                .launchIn(playerBinder.requireActivity().lifecycleScope)
        } catch (e: Throwable) {
            Logger3.logWarning(e, "PlayerBinder track position observing failed")
        }
        // This chain uses catch instead of try, so an error from the selector or the updater is
        // logged and ends this flow alone.
        DerivedFlow(playerState, 18).mapLatest(PlayerStateSelector(14, null))
            .onEach(PlayerControlsUpdater(playerBinder, null))
            .catch(ErrorLoggingCoroutine(9, null))
            .buffer()
            .flowWithLifecycle(playerBinder.requireActivity().lifecycle)
            .launchIn(playerBinder.requireActivity().lifecycleScope)
        val hookedState = playerState.onEach(PlayerStateHook(2, null))
        val observedState = hookedState.onEach(PlayerControllerObserver(playerBinder, null))
        // shareIn runs the hooks and the selector once, however many collectors there are; the
        // state updater and the quality chain below both read from it. Replay 1 gives a late
        // collector the latest value. Upstream stops 5 s after the last collector leaves.
        val sharedPlayerState = DerivedFlow(DerivedFlow(observedState, 17), 19)
            .mapLatest(PlayerStateSelector(15, null))
            .shareIn(
                playerBinder.requireActivity().lifecycleScope,
                SharingStarted.WhileSubscribed(5000L),
                1
            )
        try {
            // As with style requests, only states followed by 500 ms of quiet reach the updater.
            sharedPlayerState.debounce(500L)
                .onEach(PlayerStateUpdater(playerBinder, null))
                .buffer()
                .flowWithLifecycle(playerBinder.requireActivity().lifecycle)
                .launchIn(playerBinder.requireActivity().lifecycleScope)
        } catch (e: Throwable) {
            Logger3.logException(e, "PlayerBinder player state observing failed")
        }
        val selectedState = sharedPlayerState.mapLatest(PlayerStateSelector(16, null))
        // distinctUntilChanged drops repeats, then sample passes on at most the latest value per
        // 200 ms window. Values at 0, 50 and 120 ms yield only the 120 ms value at the 200 ms
        // tick. transformLatest cancels a quality update still running when a newer value arrives.
        DerivedFlow(DerivedFlow(selectedState, 20), 21)
            .distinctUntilChanged()
            .sample(200L)
            .transformLatest(PlayerQualityUpdater(playerBinder, null))
            .catch(ErrorLoggingCoroutine(10, null))
            .flowWithLifecycle(playerBinder.requireActivity().lifecycle)
            .launchIn(playerBinder.requireActivity().lifecycleScope)

        lifecycleScope.launch(block = SpeakerInfoCollector(this, null))
        val prefs: SharedPreferences = ToggleStore.preferences
        if (AppUtils.isActiveMode(AppUtils.getAlarmSettings())) {
            lifecycleScope.launch(block = SpeakerStatusCollector(this, null))
        }
    }

    override fun onDestroy() {
        val playerUiController = this.playerBinder
        if (playerUiController.activity != null) {
            // Runs only if the controller was given this activity, which happens in onCreate.
            playerUiController.getMotionLayout().removeTransitionListener(playerUiController.seekListener)
        }
        // Detaches the back-press callback added in onCreate.
        this.lifecycleObserver.remove()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        val playerUiController = this.playerBinder
        if (playerUiController.activity != null) {
            playerUiController.getMotionLayout().removeTransitionListener(playerUiController.seekListener)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These keys must match the ones read back in onCreate.
        outState.putInt("SELECTED_TAB", this.binding.mainBottomBar.selectedItemId)
        outState.putBoolean("REGISTRATION_WAS_PROMPTED", this.registrationWasPrompted)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // The flag is set before the prompt call, so the prompt is requested at most once per
        // activity instance and its saved state.
        if (!this.registrationWasPrompted) {
            this.registrationWasPrompted = true
            RegisterPromptDialogFragment.updateRegistrationPrompt(
                this.privacyConsentState.value as RegistrationPromptUpdater,
                this.supportFragmentManager, false,
            )
        }

        // Bus events are delivered only between onStart and onStop. The @Subscribe handlers below
        // run on the main thread.
        BusRegistry.register(this)
        val playerViewModel = this.playerViewModel.value as PlayerViewModel
        // Launched in the view model's scope, so the job is not cancelled when the activity stops.
        // It is started again on each onStart.
        playerViewModel.viewModelScope.launch(block = FetchSpeakerInfoJob(playerViewModel, null))
        // Without an active session the login screen replaces this activity. isLoggedIn is only
        // ever set to true here.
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
        // These settings handlers do not go through canNavigateTo. The settings fragment must be
        // present under "SettingsFragment" once the tab is selected, because the cast with `as`
        // throws on null or on another type.
        if (this.binding.mainBottomBar.selectedItemId != R.id.main_bottom_settings)
            this.binding.mainBottomBar.selectedItemId = R.id.main_bottom_settings
        val fragmentByTag = this.supportFragmentManager.findFragmentByTag("SettingsFragment")
        val mainSettingsFragment = fragmentByTag as MainSettingsFragment
        // Ids 6 and 12 select dedicated fragments; any other variant id falls back to the pairing
        // fragment.
        val tab = when (BluetoothSettingsFragment.variant.id) {
            6 -> BluetoothSettingsFragment.TAG
            12 -> BluetoothSourceSettingsFragment.TAG
            else -> BluetoothPairingSettingsFragment.TAG
        }
        mainSettingsFragment.navigateToFragment(tab, ScreenFactory.SETTINGS_PAGE)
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
            ScreenFactory.PLAIN_PAGE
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
        // Only one connectivity error dialog exists at a time. Events arriving while it is shown
        // are dropped.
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
        val activeService = this.playerBinder.type
        // Only this service's events produce a dialog; events from any other service are ignored.
        if (activeService == MusicService.DEEZER) {
            val fragmentManager = this.supportFragmentManager
            val title = interactivePlayerEvent.title
            val payload = interactivePlayerEvent.actionReply
            // A register action exists only when the first media resource has a uri. A null reply,
            // result or data, an empty resource list, or a null uri leaves it null, and the dialog
            // is shown without it.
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

    fun showNotification(notification: SpeakerNotification) {
        // With no actions the notification becomes a toast, otherwise a dialog. Title "A" with
        // message "B" gives "A\nB"; title "A" with a null or blank message gives "A"; a null or
        // blank title with message "B" gives "B"; when both are null or blank nothing is shown.
        if (
            notification.positiveAction == null &&
            notification.neutralAction == null &&
            notification.negativeAction == null
        ) {
            var title: String? = notification.title
            val message: String? = notification.message
            if (title != null && !title.isBlank() || message != null && !message.isBlank()) {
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
            destination.show(fragmentManager, string)
        }
    }

    /**
     * Returns null when nothing is registered under the tag. It also returns null, and logs an
     * error, when a fragment of another type uses that tag.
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

    /**
     * While a home edit is in progress, every destination except the home tab is refused and the
     * unsaved-changes dialog is shown instead, carrying the refused destination as its
     * "navigation" argument. Returns true when navigation may go ahead.
     */
    fun canNavigateTo(destination: ParcelableActivityAction): Boolean {
        if ((unfinishedEditGuard.value as HomeEditState).editInProgress.value) {
            if (destination !is NavigateToTab || destination.bottomItemId != R.id.main_bottom_home) {
                val fragmentManager = this.supportFragmentManager
                // show() commits asynchronously, so pending transactions are run first; otherwise
                // a dialog shown moments ago would not be found by tag and a second copy would be
                // added.
                fragmentManager.executePendingTransactions()
                if (fragmentManager.findFragmentByTag("UnfinishedEditDialogFragment") == null) {
                    val fragment = UnsavedChangesDialogFragment()
                    fragment.arguments = bundleOf("navigation" to destination)
                    fragment.show(fragmentManager, "UnfinishedEditDialogFragment")
                }
                return false
            }
        }
        return true
    }

    /**
     * The first call for a tag adds the fragment and caps every other fragment at STARTED and
     * hides it, so only the visible one is resumed. Later calls either forward to onBackHandled
     * when include is true, or switch visibility among SettingsFragmentHost fragments only.
     * Fragments of other types keep their current state.
     */
    fun placeFragment(tag: String, include: Boolean, factory: FragmentFactory) {
        Logger3.logDebug("Placing fragment $tag")
        val fragmentByTag = supportFragmentManager.findFragmentByTag(tag)
        val state = Lifecycle.State.STARTED
        if (fragmentByTag == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.fragmentContainer, factory.invoke() as Fragment, tag)
            val fragments = supportFragmentManager.fragments
            for (existingFragment in fragments) {
                if (existingFragment.tag == tag) continue
                transaction.setMaxLifecycle(existingFragment, state)
                transaction.hide(existingFragment)
            }
            // commitNow applies the transaction synchronously, so a findFragmentByTag right after
            // this call sees the new fragment.
            transaction.commitNow()
        } else {
            val replace = include
            if (replace) {
                if (fragmentByTag is BackHandlingFragment) {
                    fragmentByTag.onBackHandled()
                }
            } else {
                val transaction = supportFragmentManager.beginTransaction()
                val filter = supportFragmentManager.fragments
                val destination = filter.filter { it is SettingsFragmentHost }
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

    /**
     * Looks the id up anywhere under parent. When it is missing, the message carries the full
     * resource name, for example "com.dravovex.connect:id/artistName".
     */
    private fun <T : View> requireChildView(parent: View, id: Int): T =
        ViewBindings.findChildViewById<T>(parent, id)
            ?: throw NullPointerException(
                "Missing required view with ID: " + parent.resources.getResourceName(id)
            )
}
