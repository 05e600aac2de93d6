/*
 * Keeps the state of the main activity's player UI and applies it to views reached through the
 * activity binding. setPlaybackState stores the status, swaps the play/pause icons and enabled
 * flags, then calls updatePlayerMode. updatePlayerMode combines the enabled and hidden flags, the
 * playback status, the selected bottom tab and the motion layout state into a MiniPlayerMode and
 * publishes it on modeFlow. Positions from the slider or from the player pass through
 * updateProgress, which skips updates that land on the same whole second. Controls are wired
 * through postButtonSetup, setSeekBar and the companion helpers, and the favourite and seek
 * requests run as coroutines in the activity's lifecycleScope.
 */
package app.player

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import app.audio.ControlVisibility
import app.audio.MusicService
import app.audio.PlaybackSource
import app.audio.PlaybackStatus
import app.audio.PlayerState
import app.audio.RatingControls
import app.compose2.openMusicApp
import app.dorrorix.SpotifyApp
import app.dorrorix.TidalApp
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import com.dravovex.streamunlimitedapi.model.base.isAddToFavoritesAction
import com.dravovex.streamunlimitedapi.model.base.isRemoveFromFavoritesAction
import kotlinx.coroutines.launch
import app.audio.PlayerControls
import app.common.Toaster
import app.common.EventBus.mainHandler
import app.media.AlbumArt
import app.ui.containsPackage
import app.ui.debounced
import app.ui.setOnTrackingListeners
import com.google.android.material.slider.Slider
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity
import com.dravovex.connect.widget.NonInterceptingMotionLayout
import com.dravovex.streamunlimitedapi.model.ApiRoles
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.MutableStateFlow
import logging.Logger
import miniplayer.MiniPlayerMode
import org.joda.time.Period
import org.joda.time.format.PeriodFormatterBuilder
import seek.SeekHandler

class PlayerUiController(val messageHost: Toaster) {
    /**
     * Must be assigned before any view getter or update method runs. Each getter below resolves
     * through activity.binding on every access, so no view reference is held here.
     */
    lateinit var activity: MainWithPlayerActivity

    /**
     * When true, updatePlayerMode chooses NONE even while the player is enabled.
     */
    var playerHidden = false
    var pendingProgress: Int? = null
    var currentMusicService: MusicService? = null
    var currentTrackId: String? = null
    var currentTrackName: String? = null
    /**
     * Exposed to Java callers as a plain field. While it is false, updatePlayerMode always chooses
     * NONE.
     */
    @JvmField
    var isPlayerEnabled = false
    var availableControls: PlayerControls? = null
    var contentType: PlaybackSource? = null
    var trackRoles: ApiRoles? = null

    val activityRoot: NonInterceptingMotionLayout
        get() = activity.binding.root

    val providerLogo: ImageView
        get() = activity.binding.providerLogo

    val miniPlayPauseButton: ImageButton
        get() = activity.binding.microControls.miniPlayPause

    val favoriteMiniButton: ImageButton
        get() = activity.binding.microControls.favoriteMini

    val dislikeButton: ImageButton
        get() = activity.binding.playbackControls.dislike

    val likeButton: ImageButton
        get() = activity.binding.playbackControls.like

    val playPauseButton: ImageButton
        get() = activity.binding.playbackControls.playPause

    val trackArtwork: ImageView
        get() = activity.binding.trackArtwork

    val artistNameMini: TextView
        get() = activity.binding.microText.artistNameMini

    val trackNameMini: TextView
        get() = activity.binding.microText.trackNameMini

    val trackSeekBar: Slider
        get() = activity.binding.playbackTimeInfo.trackSeekBar

    val microPlaytime: SeekBar
        get() = activity.binding.microPlaytime

    val musicQualityLogoMidsize: ImageView
        get() = activity.binding.musicQualityLogoMidsize

    val musicQualityLogoFull: ImageView
        get() = activity.binding.musicQualityLogoFull

    /**
     * Days and hours print only when non-zero, and minutes and seconds always print with at least
     * two digits. Leftover milliseconds are not printed. Examples: 0 ms prints 00:00, 65 000 ms
     * prints 01:05, and 3 725 000 ms prints 1:02:05.
     */
    val timeFormatter = PeriodFormatterBuilder()
        .printZeroNever()
        .appendDays().appendSeparator(":")
        .printZeroNever()
        .appendHours().appendSeparator(":")
        .printZeroAlways()
        .minimumPrintedDigits(2)
        .appendMinutes().appendSeparator(":")
        .printZeroAlways()
        .minimumPrintedDigits(2)
        .appendSeconds()
        .toFormatter()

    /**
     * Id of the selected bottom tab, or -1 until one is set. Because -1 matches no tab id,
     * updatePlayerMode ends in its final NONE branch while the player is playing.
     */
    var selectedBottomTab = -1
    /**
     * Starts as STOPPED, so a first setPlaybackState(STOPPED) changes nothing and does not
     * recompute the mode.
     */
    private var playbackState: PlaybackStatus = PlaybackStatus.STOPPED
    /**
     * The progress in ms last applied by updateProgress. The -1 start lets a first update of 0
     * pass the comparison, because 0 rounds to 0, which is not -1.
     */
    var lastProgressMs = -1
    var lastUpdateMs = Int.MAX_VALUE

    internal var artworkState: AlbumArt = AlbumArt(R.drawable.ic_music_context_track_placeholder, null, emptyList())

    /**
     * Can be posted to set the selected state of every track and artist text at a later time.
     */
    val refreshRunnable = Runnable {
        setTextsSelected(true)
    }

    /**
     * Back while the player is full screen collapses it to its small state, on the remote tab to
     * the mid-size player, instead of leaving the main screen. MotionTransitionAction turns it on
     * in the full-screen states only.
     */
    val collapseOnBack = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            activityRoot.transitionToState(
                if (activityRoot.currentState == R.id.fullRemoteScreen) R.id.remoteTab else R.id.minimized
            )
        }
    }

    /**
     * Only user drags refresh the shown position. Values set from code in updateProgress report
     * fromUser as false, so they do not feed back into updateProgress.
     */
    val seekListener = Slider.OnChangeListener { _, value: Float, fromUser ->
        if (fromUser) {
            updateProgress(value.toInt())
        }
    }


    /**
     * Holds the last computed mode. As a StateFlow it emits to collectors only when the new mode
     * differs from the current one.
     */
    val modeFlow = MutableStateFlow(MiniPlayerMode.NONE)

    /**
     * The rules are checked in order. Disabled or hidden gives NONE. STOPPED on the remote tab
     * gives REMOTE_ONLY. Any other STOPPED status, or the equalizer or settings tab, gives NONE.
     * Otherwise the full-screen motion states give FULLSCREEN, the home and media tabs give MICRO,
     * the remote tab gives MIDSIZE, and anything else gives NONE. Example: PLAYING on the remote
     * tab in a minimized layout gives MIDSIZE.
     */
    fun updatePlayerMode() {
        // The artwork click handling is refreshed on every call, even when the computed mode turns
        // out unchanged.
        updateArtwork(currentMusicService)
        val playerMode = if (!isPlayerEnabled) {
            MiniPlayerMode.NONE
        } else if (playerHidden) {
            val mode = MiniPlayerMode.NONE
            mode
        } else if (playbackState == PlaybackStatus.STOPPED && selectedBottomTab == R.id.main_bottom_remote) {
            MiniPlayerMode.REMOTE_ONLY
        } else if (playbackState == PlaybackStatus.STOPPED ||
            selectedBottomTab == R.id.main_bottom_equalizer ||
            selectedBottomTab == R.id.main_bottom_settings
        ) {
            MiniPlayerMode.NONE
        } else {
            // The motion layout state takes precedence over the tab, so an expanded player stays
            // FULLSCREEN on the home, media and remote tabs.
            if (activityRoot.currentState == R.id.fullScreen || activityRoot.currentState == R.id.fullRemoteScreen) {
                MiniPlayerMode.FULLSCREEN
            } else if (selectedBottomTab == R.id.main_bottom_home) {
                MiniPlayerMode.MICRO
            } else if (selectedBottomTab == R.id.main_bottom_remote) {
                MiniPlayerMode.MIDSIZE
            } else if (selectedBottomTab == R.id.main_bottom_media) {
                MiniPlayerMode.MICRO
            } else {
                MiniPlayerMode.NONE
            }
        }
        modeFlow.value = playerMode
    }

    /**
     * Shows the Spotify cover overlay only for Spotify. For Spotify or Tidal, tapping the artwork
     * runs a debounced PlayQueueClickAction with 1 or 2. For any other service, or for null, the
     * artwork is made unclickable.
     */
    fun updateArtwork(musicService: MusicService?) {
        activity.binding.minimizedSpotifyCoverImage.visibility = if (musicService == MusicService.SPOTIFY) View.VISIBLE else View.GONE
        // The state name is used only in the debug log below. When the progress lies outside 0..1,
        // or the state id has no resource entry name, a fixed label is logged instead.
        val transition = if (activityRoot.progress in 0f..1f) {
            try {
                activity.resources.getResourceEntryName(activityRoot.currentState)
            } catch (nope: Exception) {
                "Probably in transition"
            }
        } else {
            "In transition"
        }
        Logger.debug("Update artwork for $musicService and $transition")
        if (musicService == MusicService.SPOTIFY ) {
            trackArtwork.setOnClickListener(PlayQueueClickAction(this, 1).debounced(activity))
        } else if (musicService == MusicService.TIDAL ) {
            trackArtwork.setOnClickListener(PlayQueueClickAction(this, 2).debounced(activity))
        } else {
            // setOnClickListener marks a view clickable even when it is given null, so
            // clickability is cleared afterwards.
            trackArtwork.setOnClickListener(null)
            trackArtwork.isClickable = false
        }
    }

    /**
     * Does nothing when the status is unchanged. TRANSITIONING keeps the current icons but
     * disables the play/pause and favourite buttons until a different status arrives. PLAYING
     * shows the pause icons, and every other status shows the play icons.
     */
    fun setPlaybackState(state: PlaybackStatus) {
        Logger.debug("playbackState was $playbackState new $state")
        if (playbackState != state) {
            playbackState = state
            if (state != PlaybackStatus.TRANSITIONING) {
                playPauseButton.setImageResource(
                    when (state) {
                        PlaybackStatus.PLAYING -> R.drawable.ic_pause_button_big
                        else -> R.drawable.ic_play_button_big
                    }
                )
            }
            playPauseButton.isEnabled = state != PlaybackStatus.TRANSITIONING
            if (state != PlaybackStatus.TRANSITIONING) {
                miniPlayPauseButton.setImageResource(
                    when (state) {
                        PlaybackStatus.PLAYING -> R.drawable.ic_pause_button
                        else -> R.drawable.ic_mini_play
                    }
                )
            }
            miniPlayPauseButton.isEnabled = state != PlaybackStatus.TRANSITIONING
            favoriteMiniButton.isEnabled = state != PlaybackStatus.TRANSITIONING
            activity.binding.favoriteMidsize.isEnabled = state != PlaybackStatus.TRANSITIONING
            activity.binding.favoriteFull.isEnabled = state != PlaybackStatus.TRANSITIONING
            // The mode is recomputed because a switch to or from STOPPED changes which player is
            // shown.
            updatePlayerMode()
        }
    }

    /**
     * The button is visible only for Spotify. Its label depends on whether the Spotify package is
     * installed, and a click goes through PlayerClickListener with 2. For other services the
     * button is only hidden, and its earlier listener stays attached.
     */
    fun updateOpenAppButton(musicService: MusicService?) {
        val openAppButton = activity.binding.openAppButton
        if (musicService == MusicService.SPOTIFY) {
            openAppButton.visibility = View.VISIBLE
            if (activity.containsPackage("com.spotify.music")) {
                openAppButton.setText(R.string.spotify_open_app)
            } else {
                openAppButton.setText(R.string.spotify_get_app)
            }
            openAppButton.setOnClickListener(PlayerClickListener(this, 2))
        } else {
            openAppButton.visibility = View.GONE
        }
    }

    fun setTextsSelected(selected: Boolean) {
        activity.binding.trackNameFull.isSelected = selected
        trackNameMini.isSelected = selected
        activity.binding.trackName.isSelected = selected
        activity.binding.artistNameFull.isSelected = selected
        activity.binding.artistName.isSelected = selected
        artistNameMini.isSelected = selected
    }

    private fun showMessage(message: String) {
        // Empty texts are skipped so that no blank toast appears.
        if (message.isNotEmpty())
            Toaster.showToastWithDefaults(messageHost, message, 0, 81, 400)
    }

    /**
     * A null duration shows the placeholder string. Any other value is normalized into period
     * fields and printed with timeFormatter.
     */
    fun setTimeText(viewElement: TextView, durationMs: Int?) {
        if (durationMs == null) {
            viewElement.setText(R.string.empty_time_placeholder)
        } else {
            viewElement.text = timeFormatter.print(Period.millis(durationMs).normalizedStandard())
            viewElement.gravity
        }
    }

    // Only reacts when the position, rounded to whole seconds, differs from the last stored value
    fun updateProgress(progressMs: Int) {
        val progress = progressMs.toFloat()
        // The rounded value is compared against the raw ms stored last time. With lastProgressMs
        // at 1000, an input of 1400 rounds to 1000 and is skipped. An input of 1600 rounds to
        // 2000, so it is applied and 1600 is stored.
        if ((progress / 1000f).roundToInt() * 1000 != lastProgressMs) {
            lastProgressMs = progressMs
            // A position of zero or below resets both bars to 0 and shows the placeholder time
            // instead of 00:00.
            if (progressMs > 0) {
                microPlaytime.progress = progressMs
                // The Material Slider rejects values outside valueFrom..valueTo, so the position
                // is clamped. For example, 250 000 on a 0..200 000 slider is shown as 200 000.
                trackSeekBar.value = progress.coerceIn(trackSeekBar.valueFrom, trackSeekBar.valueTo)
                setTimeText(activity.binding.playbackTimeInfo.startTime, progressMs)
            } else {
                microPlaytime.progress = 0
                trackSeekBar.value = 0f.coerceIn(trackSeekBar.valueFrom, trackSeekBar.valueTo)
                setTimeText(activity.binding.playbackTimeInfo.startTime, null)
            }
        }
    }

    /**
     * The work is posted to the main handler, so this can be called from any thread. The listener
     * and the visibility are applied later, in posting order.
     */
    fun postButtonSetup(view: View, listener: View.OnClickListener?, visibility: ControlVisibility) {
        mainHandler().post {
            view.setOnClickListener(listener)
            visibility.applyTo(view)
        }
    }

    /**
     * Drops any pending main-handler messages tagged with token, then sets the text at once on the
     * calling thread. The Runnable is run directly and is not posted.
     */
    fun replaceText(view: TextView, token: String, text: String) {
        mainHandler().removeCallbacksAndMessages(token)
        Runnable { view.text = text }.run()
    }

    /**
     * Called without arguments, this removes the click listener and applies HIDDEN.
     */
    fun setPreviousButton(listener: View.OnClickListener? = null, visibility: ControlVisibility = ControlVisibility.HIDDEN) {
        postButtonSetup(activity.binding.playbackControls.lastSong, listener, visibility)
    }

    fun setNextButton(listener: View.OnClickListener? = null, visibility: ControlVisibility = ControlVisibility.HIDDEN) {
        postButtonSetup(activity.binding.playbackControls.nextSong, listener, visibility)
    }

    // Without a seek handler the slider loses its listeners and the time views follow the given visibility
    fun setSeekBar(onSeek: SeekHandler? = null, visibility: ControlVisibility = ControlVisibility.HIDDEN) {
        val playbackTimeInfo = activity.binding.playbackTimeInfo.root
        // Besides losing its listeners, the slider is disabled. The small playtime bar takes the
        // visibility through applyToSeekBar.
        if (onSeek == null) {
            trackSeekBar.clearOnChangeListeners()
            trackSeekBar.clearOnSliderTouchListeners()
            trackSeekBar.isEnabled = false
            visibility.applyTo(playbackTimeInfo)
            visibility.applyToSeekBar(microPlaytime)
        } else {
            playbackTimeInfo.visibility = View.VISIBLE
            playbackTimeInfo.isEnabled = true
            microPlaytime.visibility = View.VISIBLE
            trackSeekBar.visibility = View.VISIBLE
            trackSeekBar.isEnabled = true
            // Of the two handlers, only the second sends the position to onSeek. The first only
            // refreshes the displayed time through updateProgress.
            trackSeekBar.setOnTrackingListeners(
                { updateProgress(it.value.toInt()) },
                { onSeek.seekTo(it.value.toInt()) }
            )
        }
    }

    /** The toaster that player messages are shown through. */
    val context: Toaster
        get() = messageHost

    var currentTrackArtist: String? = null

    /** The favourite flag last applied to the three favourite buttons; null while none is. */
    var favoriteMini: Boolean? = null

    val contextMenuHelper = PlayerContextMenu(this)

    fun openSpotify() = openMusicApp(activity, SpotifyApp.instance)

    fun openTidal() = openMusicApp(activity, TidalApp.instance)

    /** Plays the rating's action on the speaker; the new rating comes back with the play data. */
    fun updateRating(ratingControls: RatingControls, controller: PlaybackController, isLike: Boolean) =
        ThumbClickAction(this, ratingControls, controller, if (isLike) 0 else 1)()

    /** Shows the text an action on the playing track answered with. */
    fun toastContextActionResult(message: String) = showMessage(message)

    /**
     * Runs in the activity's lifecycleScope, so it is cancelled when the activity is destroyed.
     * The position is truncated, so 12 345.9 becomes 12 345.
     */
    fun seekTo(controller: PlaybackController, positionMs: Float) {
        activity.lifecycleScope.launch { PlayTimeUpdater2(controller, positionMs.toInt())(this) }
    }

    /**
     * Runs the add or remove favourites action that the speaker lists under the track's context
     * path, whichever matches the track's current favourite flag.
     */
    fun toggleFavorite(controller: PlaybackController, state: PlayerState) {
        // Without track roles or a context path, no request is made.
        val roles = state.trackRoles ?: return
        val path = state.contextPath ?: return
        activity.lifecycleScope.launch {
            // A failed row lookup, or a reply without rows, ends the coroutine without sending
            // anything.
            val rows = controller.connection.getRows(path).valueOrNull?.rows ?: return@launch
            val action = rows.firstOrNull {
                // A favourite flag of true picks the remove action. False or null picks the add
                // action.
                if (state.favorite == true) it.id.isRemoveFromFavoritesAction else it.id.isAddToFavoritesAction
            }
            // When no row matches, playFromString is still called, with a null path.
            controller.playFromString(roles, action?.path?.path) {}
        }
    }

    companion object {
        /** Sets the text at once, dropping any pending main-thread update posted under [tag]. */
        fun setTextWithTag(view: TextView, tag: String, text: String?) {
            mainHandler().removeCallbacksAndMessages(tag)
            view.text = text
        }

        /** A control with a listener is shown usable; one without is shown as [visibilityIfDisabled]. */
        fun setControl(view: View, listener: View.OnClickListener?, visibilityIfDisabled: ControlVisibility) {
            view.setOnClickListener(listener)
            visibilityIfDisabled.applyTo(view)
        }
    }
}
