/*
 * Applies one PlayerState snapshot to the player UI, using the paired PlaybackController as the
 * target of every click handler it installs. Text, artwork, provider logo and duration are
 * compared with values cached on PlayerUiController and rewritten only when they differ. The
 * play/pause, rating, favorite and context-menu handlers are reattached on every call. Shuffle,
 * repeat, next, previous and seek controls are rebuilt only when the available controls or the
 * music service changed. Fields such as contentType and trackRoles are written to playerView
 * early, because later branches read them back from there.
 */
package app.player

import android.widget.TextView
import artwork.ArtworkUtils
import app.audio.RepeatMode
import app.audio.ControlVisibility
import app.audio.MusicService
import app.audio.PlaybackSource
import app.audio.PlayerState
import com.dravovex.connect.R
import com.dravovex.connect.mediabrowser.isRadio
import com.dravovex.streamunlimitedapi.model.base.isAlbum
import com.dravovex.streamunlimitedapi.model.base.isPodcastEpisode
import com.dravovex.streamunlimitedapi.model.base.isProgram
import app.common.Toaster
import app.media.AlbumArt
import app.compose2.ViewExtensions

class PlayerStateUpdater(
    private val playerView: PlayerUiController
) : suspend (Pair<PlaybackController, PlayerState>) -> Unit {

    override suspend fun invoke(value: Pair<PlaybackController, PlayerState>) {
        // Every lambda set below captures this controller, so clicks act on the controller of the
        // latest state.
        val (controller: PlaybackController, state: PlayerState) = value
        this.playerView.setPlaybackState(state.playbackState)
        val contentType = state.contentType
        val errorMessage = state.errorMessage
        // The error toast is shown only for radio content with a non-blank message; for other
        // content types the message is not shown here.
        if (
            !errorMessage.isNullOrBlank() &&
            contentType === PlaybackSource.RADIO
        ) {
            Toaster.showToastWithDefaults(this.playerView.context, errorMessage)
        }
        // Stored before the placeholder and control logic, which read contentType and trackRoles
        // from playerView rather than from state.
        this.playerView.contentType = contentType
        val trackRoles = state.trackRoles
        this.playerView.trackRoles = trackRoles
        val albumTitle = state.albumTitle
        val releaseDate = state.artistName
        // When artistName and albumTitle are both null or blank, the long description is shown
        // instead. Otherwise the non-null parts are joined: "Artist" and "Album" give "Artist -
        // Album", and a null album gives just "Artist".
        val currentTrackArtist: String? =
            if (releaseDate.isNullOrBlank() && albumTitle.isNullOrBlank()) {
                state.longDescription
            } else {
                listOfNotNull(releaseDate, albumTitle).joinToString(separator = " - ")
            }
        // Comparing with the cached value skips redundant setText calls; the mini, mid and full
        // artist views are updated together.
        if (currentTrackArtist != this.playerView.currentTrackArtist) {
            this.playerView.currentTrackArtist = currentTrackArtist
            PlayerUiController.setTextWithTag(
                this.playerView.artistNameMini, "mini artist", currentTrackArtist
            )
            PlayerUiController.setTextWithTag(
                this.playerView.activity.binding.artistName, "mid artist", currentTrackArtist
            )
            PlayerUiController.setTextWithTag(
                this.playerView.activity.binding.artistNameFull, "full artist", currentTrackArtist
            )
        }
        // Radio is checked before podcast episode; anything else, including null trackRoles, gets
        // the track placeholder.
        val placeholder: Int =
            if (this.playerView.trackRoles != null && this.playerView.trackRoles!!.isRadio) {
                R.drawable.ic_music_context_radio_placeholder
            } else if (
                this.playerView.trackRoles?.id?.let { it.isPodcastEpisode } == true
            ) {
                R.drawable.ic_music_context_podcast_placeholder
            } else {
                R.drawable.ic_music_context_track_placeholder
            }
        val url = state.albumArtUrl
        // With trackRoles, the placeholder and thumbnails come from ArtworkUtils and only the URL
        // comes from state. Without them, the computed placeholder is used with no thumbnails.
        val artwork = if (this.playerView.trackRoles != null) {
            val aw = ArtworkUtils.getArtwork(this.playerView.trackRoles!!)
            AlbumArt(aw.placeholder, url, aw.thumbnails)
        } else {
            AlbumArt(placeholder, url, emptyList())
        }
        // The new AlbumArt is compared with != against the cached artworkState, so an unchanged
        // cover is not reloaded.
        if (artwork != this.playerView.artworkState) {
            this.playerView.artworkState = artwork
            ViewExtensions.loadArtwork(
                this.playerView.trackArtwork,
                artwork,
                R.dimen.artwork_no_corner_radius,
                false
            )
        }
        val previousTitle = this.playerView.currentTrackName
        val title = state.trackTitle
        // Same caching pattern as the artist text: the three title views are rewritten only when
        // the title differs from the cached one.
        if (title != previousTitle) {
            this.playerView.currentTrackName = title
            PlayerUiController.setTextWithTag(
                this.playerView.trackNameMini, "mini TrackName", title
            )
            PlayerUiController.setTextWithTag(
                this.playerView.activity.binding.trackName, "mid TrackName", title
            )
            PlayerUiController.setTextWithTag(
                this.playerView.activity.binding.trackNameFull, "full TrackName", title
            )
        }
        val previousMusicService = this.playerView.currentMusicService
        val musicService = state.musicService
        // musicServiceChanged uses equality and feeds the control rebuild further down. The block
        // below runs on an identity change: it caches the service, sets the logo (cleared when the
        // service is null or its logoRes is 0), rewires the logo click, and updates artwork and
        // the open-app button.
        val musicServiceChanged = musicService != previousMusicService
        if (previousMusicService !== musicService) {
            this.playerView.currentMusicService = musicService
            val logoRes = musicService?.logoRes ?: 0
            if (logoRes == 0) {
                this.playerView.providerLogo.setImageDrawable(null)
            } else {
                this.playerView.providerLogo.setImageResource(logoRes)
            }
            when {
                // Only the Spotify and Tidal logos open their app, through a debounced listener.
                // Every other service clears the listener so a stale one does not remain.
                musicService === MusicService.SPOTIFY -> {
                    this.playerView.providerLogo.setOnClickListener(
                        ViewExtensions.debounced({ this.playerView.openSpotify() }, this.playerView.activity)
                    )
                }
                musicService === MusicService.TIDAL -> {
                    this.playerView.providerLogo.setOnClickListener(
                        ViewExtensions.debounced({ this.playerView.openTidal() }, this.playerView.activity)
                    )
                }
                else -> {
                    this.playerView.providerLogo.setOnClickListener(null)
                }
            }
            this.playerView.updateArtwork(musicService)
            this.playerView.updateOpenAppButton(musicService)
        }
        // Only Spotify counts as external. It suppresses rating, next, previous, mode controls and
        // seeking below.
        val isExternal = musicService === MusicService.SPOTIFY
        // A missing duration becomes Int.MAX_VALUE, and lastProgressMs caches this duration, not a
        // position. For example, 180000 sets both maxima to 180000, writes the end time and
        // enables seeking. Int.MAX_VALUE or a value of 0 or less gives an open-ended range, no end
        // time and a disabled seek bar.
        val trackDuration = state.trackDuration?.toInt() ?: Int.MAX_VALUE
        if (trackDuration != this.playerView.lastProgressMs) {
            this.playerView.lastProgressMs = trackDuration
            if (trackDuration >= Int.MAX_VALUE || trackDuration <= 0) {
                this.playerView.trackSeekBar.setValueTo(2.1474836E9f)
                this.playerView.microPlaytime.setMax(Int.MAX_VALUE)
                this.playerView.setTimeText(
                    this.playerView.activity.binding.playbackTimeInfo.endTime, null
                )
                this.playerView.trackSeekBar.setEnabled(false)
            } else {
                this.playerView.microPlaytime.setMax(trackDuration)
                // A thumb beyond the new end is moved back to the bar's start first, so the value
                // never exceeds the new valueTo.
                if (this.playerView.trackSeekBar.getValue() > trackDuration.toFloat()) {
                    this.playerView.trackSeekBar.setValue(this.playerView.trackSeekBar.getValueFrom())
                }
                this.playerView.trackSeekBar.setValueTo(trackDuration.toFloat())
                this.playerView.setTimeText(
                    this.playerView.activity.binding.playbackTimeInfo.endTime, trackDuration
                )
                this.playerView.trackSeekBar.setEnabled(true)
            }
        }
        // Spotify or radio make the seek bar GONE when seeking is not offered; otherwise it is
        // shown DISABLED.
        val defaultControl = if (isExternal || this.playerView.contentType === PlaybackSource.RADIO) {
            ControlVisibility.GONE
        } else if (trackRoles?.id.isProgram || this.playerView.lastProgressMs == Int.MAX_VALUE) {
            ControlVisibility.DISABLED
        } else {
            ControlVisibility.DISABLED
        }
        // The fallback look for the next and previous buttons, also used for the mode buttons
        // through defaultDisplay: GONE for Spotify, DISABLED otherwise.
        val defaultDisplayWithoutNext =
            if (isExternal) ControlVisibility.GONE else ControlVisibility.DISABLED
        // Computed before the assignment below, so the rebuild check compares against the previous
        // state's controls.
        val controlsChanged = this.playerView.availableControls != state.availableControls
        run {
            this.playerView.availableControls = state.availableControls
            val pause = state.availableControls.pause
            // The pause flag is captured from this state, and both play/pause buttons share the
            // same click action.
            val onPlayClick = { controller.playPause(pause) }
            this.playerView.playPauseButton.setOnClickListener { onPlayClick() }
            this.playerView.miniPlayPauseButton.setOnClickListener { onPlayClick() }
        }
        // Rating buttons appear only when like or dislike is offered and the service is not
        // Spotify; otherwise both are set GONE with no listener.
        val hasRating = (
            state.availableControls.like || state.availableControls.dislike
            ) && !isExternal
        if (hasRating) {
            val ratingControls = state.availableControls.ratingControls
            // Without rating controls, the thumb is reset to its normal icon and set DISABLED with
            // no listener. With them, the icon follows upVote.isActivated and a debounced click
            // updates the rating as a like.
            if (ratingControls != null) {
                if (ratingControls.upVote.isActivated) {
                    this.playerView.likeButton.setImageResource(R.drawable.ic_player_thumb_up_active)
                } else {
                    this.playerView.likeButton.setImageResource(R.drawable.ic_player_thumb_up_normal)
                }
                PlayerUiController.setControl(
                    this.playerView.likeButton,
                    ViewExtensions.debounced({
                        this.playerView.updateRating(ratingControls, controller, isLike = true)
                    }, this.playerView.activity),
                    visibilityIfDisabled = ControlVisibility.HIDDEN
                )
            } else {
                this.playerView.likeButton.setImageResource(R.drawable.ic_player_thumb_up_normal)
                PlayerUiController.setControl(this.playerView.likeButton, null, ControlVisibility.DISABLED)
            }
            // Mirrors the like button, using downVote.isActivated and isLike = false.
            if (ratingControls != null) {
                if (ratingControls.downVote.isActivated) {
                    this.playerView.dislikeButton.setImageResource(R.drawable.ic_player_thumb_down_active)
                } else {
                    this.playerView.dislikeButton.setImageResource(R.drawable.ic_player_thumb_down_normal)
                }
                PlayerUiController.setControl(
                    this.playerView.dislikeButton,
                    ViewExtensions.debounced(
                        { this.playerView.updateRating(ratingControls, controller, isLike = false) },
                        this.playerView.activity
                    ),
                    visibilityIfDisabled = ControlVisibility.HIDDEN
                )
            } else {
                this.playerView.dislikeButton.setImageResource(R.drawable.ic_player_thumb_down_normal)
                PlayerUiController.setControl(this.playerView.dislikeButton, null, ControlVisibility.DISABLED)
            }
        } else {
            PlayerUiController.setControl(this.playerView.likeButton, null, ControlVisibility.GONE)
            PlayerUiController.setControl(this.playerView.dislikeButton, null, ControlVisibility.GONE)
        }
        // This block replaces the mode, skip and seek listeners and visibility, so it runs only
        // when the controls or the music service changed.
        if (controlsChanged || musicServiceChanged) {
            // When rating is shown or the service is Google Cast or AirPlay, unavailable mode
            // buttons become GONE; otherwise they use defaultDisplayWithoutNext.
            val defaultDisplay = if (
                hasRating ||
                this.playerView.currentMusicService === MusicService.GOOGLE_CAST ||
                this.playerView.currentMusicService === MusicService.AIRPLAY
            ) {
                ControlVisibility.GONE
            } else {
                defaultDisplayWithoutNext
            }
            val isCastService =
                this.playerView.currentMusicService === MusicService.GOOGLE_CAST ||
                this.playerView.currentMusicService === MusicService.AIRPLAY
            // Rating, Spotify, radio or a cast service each force the shuffle button to its
            // fallback, even when shuffle is supported.
            val hideMode = hasRating || isExternal || this.playerView.contentType === PlaybackSource.RADIO || isCastService
            val supported = state.availableControls.supportedPlayModeControls
            // The && chain binds before ||, so hideMode alone is enough to take the fallback.
            // Otherwise shuffle is wired if any of shuffle, shuffleRepeatOne or shuffleRepeatAll
            // is supported.
            if (
                !supported.shuffle && !supported.shuffleRepeatOne && !supported.shuffleRepeatAll || hideMode
            ) {
                PlayerUiController.setControl(
                    this.playerView.activity.binding.playbackControls.shuffle, null, defaultDisplay
                )
            } else {
                PlayerUiController.setControl(
                    this.playerView.activity.binding.playbackControls.shuffle,
                    ViewExtensions.debounced(ControlsAction(this.playerView, controller, 1), this.playerView.activity),
                    visibilityIfDisabled = ControlVisibility.HIDDEN
                )
            }
            val hideMode2 = hasRating || isExternal || this.playerView.contentType === PlaybackSource.RADIO || isCastService
            // Repeat is wired if any repeat variant, with or without shuffle, is supported and
            // nothing forces the mode buttons into their fallback.
            if (
                !supported.repeatAll && !supported.repeatOne && !supported.shuffleRepeatOne &&
                !supported.shuffleRepeatAll || hideMode2
            ) {
                PlayerUiController.setControl(
                    this.playerView.activity.binding.playbackControls.loop, null, defaultDisplay
                )
            } else {
                val items = mutableListOf(RepeatMode.NORMAL)
                if (supported.repeatOne || supported.shuffleRepeatOne) {
                    items.add(RepeatMode.REPEAT_ONE)
                }
                if (supported.repeatAll || supported.shuffleRepeatAll) {
                    items.add(RepeatMode.REPEAT_ALL)
                }
                PlayerUiController.setControl(
                    this.playerView.activity.binding.playbackControls.loop,
                    ViewExtensions.debounced(ControlsAction(this.playerView, controller, 0), this.playerView.activity),
                    visibilityIfDisabled = ControlVisibility.HIDDEN
                )
            }
            // Next and previous need the control in state and neither Spotify nor radio; otherwise
            // they take defaultDisplayWithoutNext.
            val nextAdded = state.availableControls.next && !isExternal && this.playerView.contentType !== PlaybackSource.RADIO
            if (nextAdded) {
                this.playerView.setNextButton(
                    ViewExtensions.debounced(PlayerControlAction(controller, 0), this.playerView.activity)
                )
            } else {
                this.playerView.setNextButton(visibility = defaultDisplayWithoutNext)
            }
            val previousAdded = state.availableControls.previous && !isExternal && this.playerView.contentType !== PlaybackSource.RADIO
            if (previousAdded) {
                this.playerView.setPreviousButton(
                    ViewExtensions.debounced(PlayerControlAction(controller, 1), this.playerView.activity)
                )
            } else {
                this.playerView.setPreviousButton(visibility = defaultDisplayWithoutNext)
            }
            // Seeking is wired when the state offers it and the service is not Spotify. The
            // callback converts the Int position to Float for seekTo.
            if (state.availableControls.seekTime && !isExternal) {
                this.playerView.setSeekBar(
                    { seekTo: Int -> this.playerView.seekTo(controller, seekTo.toFloat()) }
                )
            } else {
                this.playerView.setSeekBar(visibility = defaultControl)
            }
        }
        // Any cached favoriteMini is cleared and all three favorite buttons are hidden. Their
        // click listeners are still reattached below, bound to this state.
        if (null != this.playerView.favoriteMini) {
            this.playerView.favoriteMini = null
            this.playerView.favoriteMiniButton.setVisibility(8)
            this.playerView.activity.binding.favoriteFull.setVisibility(8)
            this.playerView.activity.binding.favoriteMidsize.setVisibility(8)
        }
        val onFavoriteClick = ViewExtensions.debounced(
            { this.playerView.toggleFavorite(controller, state) }, this.playerView.activity
        )
        this.playerView.activity.binding.favoriteFull.setOnClickListener(onFavoriteClick)
        this.playerView.activity.binding.favoriteMidsize.setOnClickListener(onFavoriteClick)
        this.playerView.favoriteMiniButton.setOnClickListener(onFavoriteClick)
        // The context menu gets an album handler only for a non-null, non-Spotify service whose
        // trackRoles id is an album. Both branches pass GONE as the disabled visibility.
        val isAlbumView =
            musicService != null &&
            musicService !== MusicService.SPOTIFY &&
            this.playerView.trackRoles != null &&
            this.playerView.trackRoles!!.id.isAlbum
        if (isAlbumView) {
            PlayerUiController.setControl(
                this.playerView.activity.binding.songPlayerContextMenu,
                ViewExtensions.debounced({ this.playerView.contextMenuHelper.menuForAlbum(state.contextPath) }, this.playerView.activity),
                ControlVisibility.GONE
            )
        } else {
            PlayerUiController.setControl(
                this.playerView.activity.binding.songPlayerContextMenu, null, ControlVisibility.GONE
            )
        }
    }
}
