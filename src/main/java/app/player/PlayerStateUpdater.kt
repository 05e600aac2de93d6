package app.player

import android.widget.TextView
import artwork.ArtworkUtils
import app.audio.ControlVisibility
import app.audio.MusicService
import app.audio.PlaybackSource
import app.audio.PlayerState
import audio.RepeatMode
import com.dravovex.connect.R
import com.dravovex.connect.mediabrowser.RolesUtils
import com.dravovex.streamunlimitedapi.model.base.isPodcastEpisode
import com.dravovex.streamunlimitedapi.model.base.isProgram
import app.common.Toaster
import app.media.AlbumArt
import app.compose2.ViewExtensions

/**
 * Applies one PlayerState to the player views. Most sections compare against the value cached on
 * playerView and touch views only when it differs, so an identical state causes no redraw there.
 */
class PlayerStateUpdater(
    private val playerView: PlayerUiController
) : suspend (Pair<PlayerController, PlayerState>) -> Unit {

    override suspend fun invoke(value: Pair<PlayerController, PlayerState>) {
        val (controller: PlayerController, state: PlayerState) = value
        this.playerView.playbackState = state.playbackState
        val contentType = state.contentType
        val errorMessage = state.errorMessage
        // A toast appears only for radio content with a non-blank error. Every update that still
        // carries the message shows it again.
        if (
            !errorMessage.isNullOrBlank() &&
            contentType === PlaybackSource.RADIO
        ) {
            Toaster.showToastWithDefaults(this.playerView.context, errorMessage)
        }
        this.playerView.contentType = contentType
        val trackRoles = state.trackRoles
        this.playerView.trackRoles = trackRoles
        val albumTitle = state.albumTitle
        val releaseDate = state.artistName
        // Falls back to longDescription only when state.artistName and albumTitle are both null or
        // blank. Otherwise the non-null parts are joined, so "A" and "B" give "A - B", and "" with
        // "B" gives " - B".
        val currentTrackArtist: String? =
            if (releaseDate.isNullOrBlank() && albumTitle.isNullOrBlank()) {
                state.longDescription
            } else {
                listOfNotNull(releaseDate, albumTitle).joinToString(separator = " - ")
            }
        // One cached value guards the mini, mid and full views, which keeps all three in step.
        if (currentTrackArtist != this.playerView.currentTrackArtist) {
            this.playerView.currentTrackArtist = currentTrackArtist
            PlayerUiController.setTextWithTag(
                this.playerView.getArtistNameMini(), "mini artist", currentTrackArtist
            )
            PlayerUiController.setTextWithTag(
                this.playerView.getActivity().getBinding().artistName, "mid artist", currentTrackArtist
            )
            PlayerUiController.setTextWithTag(
                this.playerView.getActivity().getBinding().artistNameFull, "full artist", currentTrackArtist
            )
        }
        // Radio roles take precedence over podcast episode. No roles, or neither kind, gives the
        // track placeholder.
        val placeholder: Int =
            if (this.playerView.trackRoles != null && RolesUtils.isRadio(this.playerView.trackRoles!!)) {
                R.drawable.ic_music_context_radio_placeholder
            } else if (
                this.playerView.trackRoles?.id?.let { isPodcastEpisode(it) } == true
            ) {
                R.drawable.ic_music_context_podcast_placeholder
            } else {
                R.drawable.ic_music_context_track_placeholder
            }
        val url = state.albumArtUrl
        // With roles, the placeholder and thumbnails come from ArtworkUtils. Without roles, the
        // placeholder computed above is used with no thumbnails. The URL always comes from the
        // state.
        val artwork = if (this.playerView.trackRoles != null) {
            val aw = ArtworkUtils.getArtwork(this.playerView.trackRoles!!)
            AlbumArt(aw.placeholder, url, aw.thumbnails)
        } else {
            AlbumArt(placeholder, url, emptyList())
        }
        // The image is reloaded only when the computed artwork differs from the last one applied.
        if (artwork != this.playerView.artworkState) {
            this.playerView.artworkState = artwork
            ViewExtensions.loadArtwork(
                this.playerView.getArtwork(),
                artwork,
                R.dimen.artwork_no_corner_radius,
                false
            )
        }
        val previousTitle = this.playerView.currentTrackName
        val title = state.trackTitle
        // As with the artist, one cached title keeps the mini, mid and full views in step.
        if (title != previousTitle) {
            this.playerView.currentTrackName = title
            PlayerUiController.setTextWithTag(
                this.playerView.getTrackNameMini(), "mini TrackName", title
            )
            PlayerUiController.setTextWithTag(
                this.playerView.getActivity().getBinding().trackName, "mid TrackName", title
            )
            PlayerUiController.setTextWithTag(
                this.playerView.getActivity().getBinding().trackNameFull, "full TrackName", title
            )
        }
        val previousMusicService = this.playerView.currentMusicService
        val musicService = state.musicService
        // Kept for the controls block below, which must rebuild when the service changes even if
        // the available controls did not.
        val musicServiceChanged = musicService != previousMusicService
        if (previousMusicService !== musicService) {
            this.playerView.currentMusicService = musicService
            // No service, or a service without a logo, yields 0. That clears the image instead of
            // passing 0 to setImageResource.
            val logoRes = musicService?.logoRes ?: 0
            if (logoRes == 0) {
                this.playerView.getProviderLogo().setImageDrawable(null)
            } else {
                this.playerView.getProviderLogo().setImageResource(logoRes)
            }
            when {
                musicService === MusicService.SPOTIFY -> {
                    this.playerView.getProviderLogo().setOnClickListener(
                        ViewExtensions.debounced({ this.playerView.openSpotify() }, this.playerView.getActivity())
                    )
                }
                musicService === MusicService.TIDAL -> {
                    this.playerView.getProviderLogo().setOnClickListener(
                        ViewExtensions.debounced({ this.playerView.openTidal() }, this.playerView.getActivity())
                    )
                }
                else -> {
                    this.playerView.getProviderLogo().setOnClickListener(null)
                }
            }
            this.playerView.updateArtwork(musicService)
            this.playerView.updateOpenAppButton(musicService)
        }
        val isExternal = musicService === MusicService.SPOTIFY
        // A missing duration becomes Int.MAX_VALUE. That value is cached in lastProgressMs and is
        // checked again when choosing defaultControl.
        val trackDuration = state.trackDuration?.toInt() ?: Int.MAX_VALUE
        if (trackDuration != this.playerView.lastProgressMs) {
            this.playerView.lastProgressMs = trackDuration
            // For an unknown or non-positive duration, the range is set to Int.MAX_VALUE
            // (2.1474836E9f as a float), the end time is cleared and seeking is disabled.
            if (trackDuration >= Int.MAX_VALUE || trackDuration <= 0) {
                this.playerView.getTrackSeekBar().setValueTo(2.1474836E9f)
                this.playerView.getTrackProgressBar().setMax(Int.MAX_VALUE)
                this.playerView.setTimeText(
                    this.playerView.getActivity().getBinding().seekBarLayout.endTime as TextView, null
                )
                this.playerView.getTrackSeekBar().setEnabled(false)
            } else {
                this.playerView.getTrackProgressBar().setMax(trackDuration)
                // The value is moved back to valueFrom before valueTo is lowered, so the value
                // never lies above the new upper bound.
                if (this.playerView.getTrackSeekBar().getValue() > trackDuration.toFloat()) {
                    this.playerView.getTrackSeekBar().setValue(this.playerView.getTrackSeekBar().getValueFrom())
                }
                this.playerView.getTrackSeekBar().setValueTo(trackDuration.toFloat())
                this.playerView.setTimeText(
                    this.playerView.getActivity().getBinding().seekBarLayout.endTime as TextView, trackDuration
                )
                this.playerView.getTrackSeekBar().setEnabled(true)
            }
        }
        // Spotify or radio gives GONE; every other case gives DISABLED. This applies to the
        // seek-time controls below.
        val defaultControl = if (isExternal || this.playerView.contentType === PlaybackSource.RADIO) {
            ControlVisibility.GONE
        } else if (isProgram(trackRoles?.id) || this.playerView.lastProgressMs == Int.MAX_VALUE) {
            ControlVisibility.DISABLED
        } else {
            ControlVisibility.DISABLED
        }
        // Spotify gives GONE, everything else DISABLED. Used for next/previous and as the default
        // for shuffle and loop.
        val defaultDisplayWithoutNext =
            if (isExternal) ControlVisibility.GONE else ControlVisibility.DISABLED
        // Must be computed before the cache is overwritten on the next line, otherwise it would
        // always be false.
        val controlsChanged = this.playerView.playerControls != state.availableControls
        // Rebound on every update so the lambdas capture the current pause flag and controller.
        run {
            this.playerView.playerControls = state.availableControls
            val pause = state.availableControls.pause
            val onPlayClick = { controller.playPause(pause) }
            this.playerView.getPrevButton().setOnClickListener { onPlayClick() }
            this.playerView.getNextButton().setOnClickListener { onPlayClick() }
        }
        // Rating buttons appear only when like or dislike is available and the service is not
        // Spotify.
        val hasRating = (
            state.availableControls.like || state.availableControls.dislike
            ) && !isExternal
        if (hasRating) {
            val ratingControls = state.availableControls.ratingControls
            // Without ratingControls, the button shows the normal icon and stays DISABLED with no
            // action.
            if (ratingControls != null) {
                if (ratingControls.upVote.isActive) {
                    this.playerView.getLikeButton().setImageResource(R.drawable.ic_player_thumb_up_active)
                } else {
                    this.playerView.getLikeButton().setImageResource(R.drawable.ic_player_thumb_up_normal)
                }
                // Once set up with an action, the button is HIDDEN rather than greyed out whenever
                // it is disabled.
                PlayerUiController.setControl(
                    this.playerView.getLikeButton(),
                    ViewExtensions.debounced({
                        this.playerView.updateRating(ratingControls, controller, isLike = true)
                    }, this.playerView.getActivity()),
                    visibilityIfDisabled = ControlVisibility.HIDDEN
                )
            } else {
                this.playerView.getLikeButton().setImageResource(R.drawable.ic_player_thumb_up_normal)
                PlayerUiController.setControl(this.playerView.getLikeButton(), null, ControlVisibility.DISABLED)
            }
            if (ratingControls != null) {
                if (ratingControls.downVote.isActive) {
                    this.playerView.getDislikeButton().setImageResource(R.drawable.ic_player_thumb_down_active)
                } else {
                    this.playerView.getDislikeButton().setImageResource(R.drawable.ic_player_thumb_down_normal)
                }
                PlayerUiController.setControl(
                    this.playerView.getDislikeButton(),
                    ViewExtensions.debounced(
                        { this.playerView.updateRating(ratingControls, controller, isLike = false) },
                        this.playerView.getActivity()
                    ),
                    visibilityIfDisabled = ControlVisibility.HIDDEN
                )
            } else {
                this.playerView.getDislikeButton().setImageResource(R.drawable.ic_player_thumb_down_normal)
                PlayerUiController.setControl(this.playerView.getDislikeButton(), null, ControlVisibility.DISABLED)
            }
        } else {
            PlayerUiController.setControl(this.playerView.getLikeButton(), null, ControlVisibility.GONE)
            PlayerUiController.setControl(this.playerView.getDislikeButton(), null, ControlVisibility.GONE)
        }
        // Shuffle, loop, next, previous and seek are rebuilt only when the available controls or
        // the music service changed.
        if (controlsChanged || musicServiceChanged) {
            // Rating buttons, Google Cast or AirPlay make a disabled shuffle or loop GONE.
            // Otherwise the Spotify-dependent default applies.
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
            val hideMode = hasRating || isExternal || this.playerView.contentType === PlaybackSource.RADIO || isCastService
            val supported = state.availableControls.supportedPlayModeControls
            // && binds tighter than ||. Shuffle has no action when none of the three shuffle modes
            // is supported, or whenever hideMode holds.
            if (
                !supported.shuffle && !supported.shuffleRepeatOne && !supported.shuffleRepeatAll || hideMode
            ) {
                PlayerUiController.setControl(
                    this.playerView.getActivity().getBinding().playerControls.shuffle, null, defaultDisplay
                )
            } else {
                PlayerUiController.setControl(
                    this.playerView.getActivity().getBinding().playerControls.shuffle,
                    ViewExtensions.debounced({ this.playerView.viewModel.toggleShuffle() }, this.playerView.getActivity()),
                    visibilityIfDisabled = ControlVisibility.HIDDEN
                )
            }
            val hideMode2 = hasRating || isExternal || this.playerView.contentType === PlaybackSource.RADIO || isCastService
            // Loop has no action when no repeat mode is supported, or whenever hideMode2 holds.
            if (
                !supported.repeatAll && !supported.repeatOne && !supported.shuffleRepeatOne &&
                !supported.shuffleRepeatAll || hideMode2
            ) {
                PlayerUiController.setControl(
                    this.playerView.getActivity().getBinding().playerControls.loop, null, defaultDisplay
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
                    this.playerView.getActivity().getBinding().playerControls.loop,
                    ViewExtensions.debounced({ this.playerView.viewModel.cycleRepeatMode() }, this.playerView.getActivity()),
                    visibilityIfDisabled = ControlVisibility.HIDDEN
                )
            }
            // Offered only when reported as available, the service is not Spotify and the content
            // is not radio.
            val nextAdded = state.availableControls.next && !isExternal && this.playerView.contentType !== PlaybackSource.RADIO
            if (nextAdded) {
                this.playerView.clickLastSong(
                    ViewExtensions.debounced({ controller.next() }, this.playerView.getActivity())
                )
            } else {
                this.playerView.clickLastSong(visibilityIfDisabled = defaultDisplayWithoutNext)
            }
            val previousAdded = state.availableControls.previous && !isExternal && this.playerView.contentType !== PlaybackSource.RADIO
            if (previousAdded) {
                this.playerView.clickNextSong(
                    ViewExtensions.debounced({ controller.previous() }, this.playerView.getActivity())
                )
            } else {
                this.playerView.clickNextSong(visibilityIfDisabled = defaultDisplayWithoutNext)
            }
            // Seeking requires seekTime support and a non-Spotify service. Otherwise the time info
            // uses defaultControl.
            if (state.availableControls.seekTime && !isExternal) {
                this.playerView.updatePlaybackTimeInfo(
                    { seekTo: Float -> this.playerView.seekTo(controller, seekTo) }
                )
            } else {
                this.playerView.updatePlaybackTimeInfo(visibilityIfDisabled = defaultControl)
            }
        }
        // 8 is View.GONE. Clearing favoriteMini means the three favorite views are hidden once,
        // not on every update, until a value is cached again.
        if (null != this.playerView.favoriteMini) {
            this.playerView.favoriteMini = null
            this.playerView.getFavoriteMiniButton().setVisibility(8)
            this.playerView.getActivity().getBinding().favoriteFull.setVisibility(8)
            this.playerView.getActivity().getBinding().favoriteMidsize.setVisibility(8)
        }
        // Rebuilt on every update so toggleFavorite receives the latest state.
        val onFavoriteClick = ViewExtensions.debounced(
            { this.playerView.toggleFavorite(controller, state) }, this.playerView.getActivity()
        )
        this.playerView.getActivity().getBinding().favoriteFull.setOnClickListener(onFavoriteClick)
        this.playerView.getActivity().getBinding().favoriteMidsize.setOnClickListener(onFavoriteClick)
        this.playerView.getFavoriteMiniButton().setOnClickListener(onFavoriteClick)
        // The album context menu gets an action only for album roles with a known, non-Spotify
        // service. In every case it is GONE when disabled.
        val isAlbumView =
            musicService != null &&
            musicService !== MusicService.SPOTIFY &&
            this.playerView.trackRoles != null &&
            RolesUtils.isAlbum(this.playerView.trackRoles!!)
        if (isAlbumView) {
            PlayerUiController.setControl(
                this.playerView.getActivity().findViewById(R.id.songPlayerContextMenu),
                ViewExtensions.debounced({ this.playerView.contextMenuHelper.menuForAlbum(state.contextPath) }, this.playerView.getActivity()),
                ControlVisibility.GONE
            )
        } else {
            PlayerUiController.setControl(
                this.playerView.getActivity().findViewById(R.id.songPlayerContextMenu), null, ControlVisibility.GONE
            )
        }
    }
}
