/*
 * Routes each emitted value through one of thirty branches, chosen by the integer tag given at
 * construction, so one collector class can serve as the middle step of many unrelated flows. Most
 * branches cast the incoming value, combine it with the captured object (a repository, view model,
 * scanner, tracker or fragment) and forward the result to the downstream collector. Some branches
 * filter and forward only matching values. A few act on UI or animation state and forward nothing.
 * The tag, downstream and captured values stay fixed for the collector's lifetime, so the caller
 * must pass the types the chosen branch casts to, or the first emission throws ClassCastException.
 */
package app.connect.flow

import android.content.Context
import android.net.Network
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.commit
import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import com.dravovex.connect.R
import com.dravovex.connect.equalizer.model.EqPersistentProfile
import com.dravovex.connect.favorites.model.FavoriteItem
import com.dravovex.connect.login.LoginOrSignUpActivity
import com.dravovex.connect.mediabrowser.displaySubtitle
import com.dravovex.connect.mediabrowser.isAlbum
import com.dravovex.connect.mediabrowser.isArtist
import com.dravovex.connect.mediabrowser.isPlaylist
import com.dravovex.connect.mediabrowser.isPodcast
import com.dravovex.connect.mediabrowser.isRadio
import com.dravovex.connect.mediabrowser.isTrack
import com.dravovex.connect.mediabrowser.isUpnpServer
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.SpeakerModel
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.isPodcastEpisode
import com.dravovex.streamunlimitedapi.model.settings.ApiPhysicalSource
import app.api.browse
import app.audio.AudioCodec
import app.audio.PlayerState
import app.audio.audioCodec
import app.ble.BleScanResult
import app.ble.BleScanner
import app.ble.CharacteristicEvent
import app.ble.GattCharacteristic
import app.ble.GattEvent
import app.bluetooth.DiscoveredSpeaker
import app.browse.FavoriteCategory
import app.browse.FavoritesViewModel
import app.browser.ArtworkHeader
import app.browser.ContextMenuAction
import app.browser.ItemAdditionalInfo
import app.browser.ItemInfo
import app.browser.LoadedContextMenu
import app.browser.RetrieveMessage
import app.browser.TextMessage
import inputsource.ContentKey
import cloud.zalneren.FavoriteItemType
import app.common.Quadruple
import app.common.SsidSanitizer
import app.contextmenu.ContextMenuViewModel
import app.contextmenu.ContextStartFragment
import app.equalizer.EqProfilesFirebaseSource
import app.favorites2.FavoriteEntity
import app.home.FavoritesRepository
import app.home.HomeRowsViewModel
import app.home2.HomeFavoriteEntity
import app.inputs.InputSource
import inputsource.InputSourceFeatures
import app.inputs.PhysicalSourceMapper
import app.login.LoginScreen
import app.multiroom.DeviceRole
import app.notifications.NotificationRepository
import app.onboarding2.OnboardingViewModel
import app.player.PlaybackController
import app.player.resourceQualityLabel
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import app.search.SearchResultsViewModel
import app.speaker5.SpeakerState
import app.speaker.state.connectedSpeaker
import app.speaker3.NetworkAvailability
import app.speaker3.NonOnboardedSpeaker
import app.speaker3.SpeakerNetworkTracker
import app.speaker3.SpeakerOnNetwork
import app.speaker3.WifiState
import app.speaker5.GroupRole
import app.speaker5.SpeakerConnection
import app.speaker5.SpeakerDevice
import app.speaker5.SpeakerGroupState
import app.speakers.ConnectionState
import app.speakers.SpeakerConnectionData
import app.speakers.SpeakerListLoader
import app.speakers.SpeakerOption
import app.speakers.Speakers
import app.speakers.VisibleSpeakersUseCase
import app.streamapi.parcel.StreamFormat
import app.ui.image.loadImage
import app.speaker.discovery.ProcessSessions
import app.connect.flow.h0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * A FlowCollector whose behaviour is picked by [tag]. [downstream] is in most variants the
 * collector that receives the transformed value; [captured] is the extra object the variant
 * works with.
 */
@Suppress("UNCHECKED_CAST")
class SwitchingFlowCollector(
    val tag: Int,
    val downstream: Any?,
    val captured: Any?,
) : FlowCollector<Any?> {

    /**
     * Every branch casts its inputs without a type check, so a mismatched value, downstream or
     * captured object fails at runtime rather than at compile time. Any tag outside 0 to 28,
     * negative ones included, falls through to the connection-data branch.
     */
    override suspend fun emit(value: Any?) {
        when (tag) {
            0 -> emitMagnifierPosition(value)
            1 -> emitInteraction(value)
            // Wraps, in a ContentKey, the result of querying the incoming value with the session
            // id key; the String cast throws if that result is null or of another type.
            2 -> (downstream as FlowCollector<Any?>).emit(
                ContentKey((value as y3.g_2).a(ProcessSessions.SESSION_ID_KEY) as String)
            )
            3 -> emitScanResultMatchingName(value)
            4 -> emitCharacteristicMatchingUuid(value)
            // The incoming value only triggers a reload; its content is ignored, and each emission
            // forwards a fresh result from the captured loader.
            5 -> (downstream as FlowCollector<Any?>).emit((captured as SpeakerListLoader).load())
            6 -> emitFilteredSpeakers(
                speakersOnNetwork = value as List<SpeakerOnNetwork>,
                wifiNetwork = captured as Network?,
            )
            7 -> emitWifiState(value as WifiState)
            8 -> {
                // Forwards the flag only when it differs from the captured object's isAvailable at
                // the moment of emission, so emissions that restate the known state are dropped;
                // e.g. true while isAvailable is true is swallowed, while false is passed on.
                if ((value as Boolean) != (captured as NetworkAvailability).isAvailable) {
                    (downstream as FlowCollector<Any?>).emit(value)
                }
            }
            // Pairs each list with the group state object captured at construction.
            9 -> (downstream as FlowCollector<Any?>).emit(Pair(value as List<*>, captured as SpeakerGroupState))
            10 -> emitParsedEqProfiles(value)
            11 -> emitMappedFavorites(value as List<FavoriteEntity>)
            12 -> emitMappedRows(value as List<HomeFavoriteEntity>)
            13 -> emitShownScreen(value as LoginScreen)
            14 -> emitApiRowAsItemInfo(value as ApiRoles)
            15 -> emitContextRows(value as SpeakerState)
            16 -> emitContextMenuArtwork(value as ApiRoles)
            17 -> {
                // PagingData.map applies toListItem to items as pages are loaded, not to the whole
                // list at once.
                val viewModel = captured as SearchResultsViewModel
                (downstream as FlowCollector<Any?>).emit(
                    (value as PagingData<Any>).map { item -> viewModel.toListItem(item) }
                )
            }
            18 -> {
                // Matching uses each item's toString text, so the result depends on how the item
                // type renders itself; e.g. query "jazz" keeps an item whose text contains "Jazz
                // FM".
                val query = captured as CharSequence
                (downstream as FlowCollector<Any?>).emit(
                    (value as PagingData<Any>).filter { item -> item.toString().contains(query, ignoreCase = true) }
                )
            }
            19 -> emitSortedPodcastsAndRadio(value as List<FavoriteItem>)
            // Each incoming number acts as a trigger: the captured repository is fetched again and
            // its result is forwarded.
            20 -> {
                (value as Number).toLong()
                (downstream as FlowCollector<Any?>).emit((captured as NotificationRepository).fetch())
            }
            21 -> emitBluetoothMatchingSsid(value as List<DiscoveredSpeaker>)
            22 -> emitSpeakerToOnboard(value as List<NonOnboardedSpeaker>)
            // Pairs the captured controller with each new player state.
            23 -> (downstream as FlowCollector<Any?>).emit(Pair(captured as PlaybackController, value as PlayerState))
            // The incoming number is converted with toInt, which truncates a fractional value,
            // e.g. 3.9 becomes 3.
            24 -> (downstream as FlowCollector<Any?>).emit(Pair(captured as PlayerState, (value as Number).toInt()))
            25 -> emitInputSourceFeatures(value as Pair<Result?, SpeakerModel?>)
            26 -> (downstream as FlowCollector<Any?>).emit(Pair(value as Result, captured as SpeakerModel))
            // Converts each physical source reported by the API into an app InputSource through
            // the captured mapper.
            27 -> (downstream as FlowCollector<Any?>).emit(
                (captured as PhysicalSourceMapper).toInputSource(value as ApiPhysicalSource)
            )
            28 -> emitVisibleSpeakers(value as Quadruple<List<SpeakerOnNetwork>, SpeakerConnectionData?, List<SpeakerDevice>, List<NonOnboardedSpeaker>>)
            else -> emitConnectionData(value as String)
        }
    }

    /**
     * Animates to the new position when both positions are specified and the vertical
     * position changed; otherwise jumps to it.
     */
    private suspend fun emitMagnifierPosition(value: Any?) {
        val target = (value as b1.c_2).a
        // In this branch the downstream object is not a collector: nothing is forwarded, and the
        // object passed as downstream is driven directly.
        val animatable = downstream as t.d_2
        // The current value is read from the downstream object for both checks. The launch below
        // returns at once, so emit doesn't wait for the animation, and a later value can start
        // another animation while an earlier one still runs.
        if (s7.a_2.A1((animatable.d() as b1.c_2).a) && s7.a_2.A1(target) &&
            b1.c_2.e((animatable.d() as b1.c_2).a) != b1.c_2.e(target)
        ) {
            (captured as CoroutineScope).launch(block = h0_2(animatable, target, null))
        } else {
            // Applied at once, without launching a coroutine.
            animatable.e(b1.c_2(target))
        }
    }

    /**
     * Keeps a list of active interactions in the downstream object's layer and, whenever the last
     * entry changes, launches a coroutine on the captured scope with either h0.y_2 or h0.z_2.
     * Interactions of types w.o_2, w.p_2 and w.n_2 go straight to the downstream object's methods
     * and never touch the list.
     */
    private fun emitInteraction(value: Any?) {
        val interaction = value as w.k_2
        val instance = downstream as h0.t_2
        val scope = captured as CoroutineScope
        if (interaction is w.o_2) {
            instance.e(interaction, scope)
        } else if (interaction is w.p_2) {
            instance.g(interaction.a)
        } else if (interaction is w.n_2) {
            instance.g(interaction.a)
        } else {
            val layer = instance.a
            // Three types append the event itself and four remove the event they reference, so the
            // last element is the most recently added interaction still in the list. Any other
            // type returns without touching the layer.
            val interactions = layer.d as MutableList<w.k_2>
            when (interaction) {
                is w.h_2 -> interactions.add(interaction)
                is w.i_2 -> interactions.remove(interaction.a)
                is w.d_2 -> interactions.add(interaction)
                is w.e_2 -> interactions.remove(interaction.a)
                is w.b_2 -> interactions.add(interaction)
                is w.c_2 -> interactions.remove(interaction.a)
                is w.a_2 -> interactions.remove(interaction.a)
                else -> return
            }
            // Null when the list is empty, which selects the branch that launches h0.z_2 below.
            val newInteraction = interactions.lastOrNull()
            // Launches happen only when the last entry actually changes, so removing an older
            // entry that is not last starts nothing.
            if (layer.e as w.k_2? != newInteraction) {
                if (newInteraction != null) {
                    // Picks one of three fields of the layer's current value according to the type
                    // of the event just received, falling back to 0.0f.
                    val targetAlpha = when (interaction) {
                        is w.h_2 -> ((layer.b as k0.o3_2).value as h0.h_2).c
                        is w.d_2 -> ((layer.b as k0.o3_2).value as h0.h_2).b
                        is w.b_2 -> ((layer.b as k0.o3_2).value as h0.h_2).a
                        else -> 0.0f
                    }
                    // The spec follows the new last entry: w.d_2 and w.b_2 share the spec built
                    // with 45, and every other type uses h0.u_2.a.
                    val spec = when (newInteraction) {
                        is w.h_2 -> h0.u_2.a
                        is w.d_2 -> t.u1_2(45, t.c0_2.b, 2)
                        is w.b_2 -> t.u1_2(45, t.c0_2.b, 2)
                        else -> h0.u_2.a
                    }
                    scope.launch(block = h0.y_2(layer, targetAlpha, spec, null))
                } else {
                    // When the list has emptied, the spec is chosen by the entry that was last
                    // before: only w.b_2 gets the spec built with 150, and the others use
                    // h0.u_2.a.
                    val previous = layer.e as w.k_2?
                    val spec = when (previous) {
                        is w.h_2 -> h0.u_2.a
                        is w.d_2 -> h0.u_2.a
                        is w.b_2 -> t.u1_2(150, t.c0_2.b, 2)
                        else -> h0.u_2.a
                    }
                    scope.launch(block = h0.z_2(layer, spec, null))
                }
                // Stored right after launching, so the next change is compared against this entry;
                // the launched coroutine runs on its own and this assignment doesn't wait for it.
                layer.e = newInteraction
            }
        }
    }

    /**
     * Forwards every scan result when the scanner has no name filters, and otherwise only results
     * whose device name satisfies at least one filter. A result without a scan record passes a
     * null name to each filter.
     */
    private suspend fun emitScanResultMatchingName(value: Any?) {
        val result = value as BleScanResult
        val scanner = captured as BleScanner
        if (scanner.nameFilters.isEmpty()) {
            (downstream as FlowCollector<Any?>).emit(value)
        } else if (scanner.nameFilters.any { filter -> filter.matches(result.scanResult.scanRecord?.deviceName) }) {
            (downstream as FlowCollector<Any?>).emit(value)
        }
    }

    /**
     * The cast to CharacteristicEvent throws for any other kind of GattEvent, so the upstream must
     * contain only characteristic events. Because && binds tighter than ||, an event without a
     * characteristic is forwarded, and any other event must match both the service UUID and the
     * UUID of the captured characteristic.
     */
    private suspend fun emitCharacteristicMatchingUuid(value: Any?) {
        val characteristic = captured as GattCharacteristic
        val received = ((value as GattEvent) as CharacteristicEvent).characteristic
        if (received == null ||
            received.serviceUuid == characteristic.serviceUuid && received.uuid == characteristic.uuid
        ) {
            (downstream as FlowCollector<Any?>).emit(value)
        }
    }

    /**
     * With a captured network, speakers whose device reports a different network are dropped; a
     * null network applies no filter and forwards the list unchanged.
     */
    private suspend fun emitFilteredSpeakers(speakersOnNetwork: List<SpeakerOnNetwork>, wifiNetwork: Network?) {
        val speakerOnNetworks = if (wifiNetwork != null) {
            speakersOnNetwork.filter { it.device.network == wifiNetwork }
        } else {
            speakersOnNetwork
        }
        (downstream as FlowCollector<Any?>).emit(speakerOnNetworks)
    }

    /**
     * Passes a state through only when it has a networkId of -1, is not connected, or the captured
     * tracker's permission check fails. A connected state with any other id and granted
     * permissions is dropped.
     */
    private suspend fun emitWifiState(state: WifiState) {
        if (state.networkId == -1 || !state.isConnected || !(captured as SpeakerNetworkTracker).permissions.isGranted()) {
            (downstream as FlowCollector<Any?>).emit(state)
        }
    }

    /**
     * Converts each document of the snapshot into an EqPersistentProfile with the captured
     * source's Jackson ObjectMapper. It emits the name paired with the profiles that converted, a
     * list that may be empty. If reading the snapshot itself throws an Exception, the error and a
     * message go to nn.d_2.a and null is emitted instead.
     */
    private suspend fun emitParsedEqProfiles(value: Any?) {
        val pair = value as Pair<String, wa.x_2>
        val name = pair.first
        val snapshot = pair.second
        var parsed: Pair<String, List<EqPersistentProfile>>? = null
        try {
            val profiles = ArrayList<EqPersistentProfile>()
            // The cast to ArrayList throws ClassCastException for any other list type; the outer
            // catch handles it, and the branch then emits null.
            for (document in snapshot.d() as ArrayList<wa.h_2>) {
                val data = document.d()
                val profile: EqPersistentProfile? = if (data != null) {
                    // This catch takes Throwable, so any failure converting one document is passed
                    // to nn.d_2.a with the data, and the document is skipped without abandoning
                    // the rest.
                    try {
                        (captured as EqProfilesFirebaseSource).json.objectMapper
                            .convertValue(data, EqPersistentProfile::class.java)
                    } catch (e: Throwable) {
                        nn.d_2.a.n(e, "Failed to get EqPersistentProfile $data")
                        null
                    }
                } else {
                    null
                }
                if (profile != null) {
                    profiles.add(profile)
                }
            }
            parsed = Pair(name, profiles)
        } catch (exception: Exception) {
            nn.d_2.a.d(exception, "Failed to read EQ Profiles from Firebase")
        }
        (downstream as FlowCollector<Any?>).emit(parsed)
    }

    /**
     * Maps each stored entity with the repository's mapper, keeping order and size.
     */
    private suspend fun emitMappedFavorites(list: List<FavoriteEntity>) {
        val repository = captured as FavoritesRepository
        (downstream as FlowCollector<Any?>).emit(list.map {
            FavoritesRepository.toFavoriteItem(it, repository.mapper)
        })
    }

    /**
     * Maps each home favorite entity to a row in list order through the view model's row mapper.
     */
    private suspend fun emitMappedRows(list: List<HomeFavoriteEntity>) {
        (downstream as FlowCollector<Any?>).emit(list.map { (captured as HomeRowsViewModel).rowMapper.toRow(it) })
    }

    /** Shows the screen only on a fresh start, not when the activity is restored. */
    private fun emitShownScreen(screen: LoginScreen) {
        // Here downstream carries the saved-instance Bundle; it is null only on first creation,
        // because on restore the FragmentManager re-creates its fragments itself.
        if (downstream as Bundle? == null) {
            val activity = captured as LoginOrSignUpActivity
            val fragment = screen.createFragment()
            // Dialog fragments are shown through the fragment manager in their own window; other
            // fragments are added to the fragmentContainer view.
            if (fragment is DialogFragment) {
                fragment.show(activity.supportFragmentManager, null)
            } else {
                // commit is asynchronous, so the fragment is attached on a later main-thread pass,
                // not before this function returns.
                activity.supportFragmentManager.commit {
                    add(R.id.fragmentContainer, fragment)
                }
            }
        }
    }

    /**
     * Builds the header info for an API item's context menu, fills the captured fragment's views
     * with it, and forwards the same ItemInfo. The placeholder and the additional-info title
     * follow the same ordered type checks, so an item that passes several checks gets the first in
     * the order album, artist, playlist, radio, podcast, podcast episode.
     */
    private suspend fun emitApiRowAsItemInfo(list: ApiRoles) {
        val album = if (list.isAlbum()) {
            R.drawable.ic_music_context_album_placeholder
        } else if (list.isArtist()) {
            R.drawable.ic_music_context_artist_placeholder
        } else if (list.isPlaylist()) {
            R.drawable.ic_music_context_playlist_placeholder
        } else if (list.isRadio()) {
            R.drawable.ic_music_context_radio_placeholder
        } else if (list.isPodcast()) {
            R.drawable.ic_music_context_podcast_placeholder
        } else if (list.id?.isPodcastEpisode() == true) {
            R.drawable.ic_music_context_podcast_placeholder
        } else if (list.isUpnpServer()) {
            R.drawable.ic_music_upnp_server_placeholder
        } else {
            R.drawable.ic_music_context_track_placeholder
        }
        val string1 = list.icon
        val string2 = list.title
        val d1 = list.displaySubtitle()
        var streamFormat: StreamFormat? = null
        // Bitrate, depth, rate and channels come only from the first resource, while codecName
        // comes from passing all resources through resourceQualityLabel.
        val s = list.mediaData?.resources?.firstOrNull()
        if (s != null) {
            val resources = list.mediaData?.resources
            val codecName = if (resources != null) {
                rk.o_2.u0(rk.o_2.y0(resources.asSequence(), ::resourceQualityLabel)) as String?
            } else {
                null
            }
            val codec = list.audioCodec()
            // Falls back through four fields and skips null or non-positive ones, e.g. bitRate 0
            // and nominalBitRate 320000 give 320000. When none is usable, 0 is stored and
            // describeStream shows no bitrate.
            val bitrate = s.bitRate?.takeIf { it > 0 }
                ?: s.nominalBitRate?.takeIf { it > 0 }
                ?: s.maxBitRate?.takeIf { it > 0 }
                ?: s.minBitRate?.takeIf { it > 0 }
                ?: 0
            val bitsPerSample = s.bitsPerSample?.takeIf { it > 0 } ?: 0
            val sampleRate = s.sampleFrequency?.takeIf { it > 0 } ?: 0
            // A missing channel count defaults to 1 rather than 0, so the DSD rate in
            // describeStream can still be computed; bit depth and sample rate default to 0.
            val channels = s.nrAudioChannels ?: 1
            streamFormat = StreamFormat(codecName, codec, bitrate, bitsPerSample, sampleRate, channels)
        }
        var itemAdditionalInfo: ItemAdditionalInfo? = null
        // Additional info needs an API path; without one, itemAdditionalInfo stays null.
        val type = list.path?.path
        if (type != null) {
            val pair: Pair<Int, ContextMenuAction?>? = if (list.isAlbum()) {
                R.string.context_menu_additional_info_title_album to RetrieveMessage(type)
            } else if (list.isArtist()) {
                R.string.context_menu_additional_info_title_artist to RetrieveMessage(type)
            } else if (list.isPlaylist()) {
                R.string.context_menu_additional_info_title_playlist to RetrieveMessage(type)
            } else if (list.isRadio()) {
                R.string.context_menu_additional_info_title_radio to RetrieveMessage(type)
            } else if (list.isPodcast()) {
                R.string.context_menu_additional_info_title_podcast to RetrieveMessage(type)
            } else if (list.id?.isPodcastEpisode() == true) {
                R.string.context_menu_additional_info_title_podcast_episode to RetrieveMessage(type)
            } else if (list.isTrack()) {
                val artist = list.mediaData?.metaData?.performer
                // A track gets a text message with its performer instead of a retrieve action.
                // When the performer is null or passes the sk.n_2.G0 check, the message is null,
                // and so is the additional info.
                val trackInfo = if (artist != null && !sk.n_2.G0(artist)) {
                    TextMessage(artist)
                } else {
                    null
                }
                R.string.context_menu_additional_info_title_track to trackInfo
            } else {
                null
            }
            // An item that matches no check, or a track without a message, leaves the additional
            // info null.
            itemAdditionalInfo = pair?.second?.let { action -> ItemAdditionalInfo(pair.first, action) }
        }
        val itemInfo = ItemInfo(string1, album, string2, d1, streamFormat, itemAdditionalInfo)
        val fragment = captured as ContextStartFragment
        fragment.binding.itemArtwork.loadImage(string1, album)
        fragment.binding.itemTitle.text = string2
        fragment.binding.itemArtist.text = d1
        val string4 = streamFormat?.let { describeStream(fragment.requireContext(), it) }
        // Hidden when describeStream returns null, e.g. FLAC with an unknown sample rate.
        if (string4 == null) {
            fragment.binding.itemStream.visibility = View.GONE
        } else {
            fragment.binding.itemStream.visibility = View.VISIBLE
            fragment.binding.itemStream.text = string4
        }
        (downstream as FlowCollector<Any?>).emit(itemInfo)
    }

    /** Builds the stream quality line shown for an item, or null when there is nothing to show. */
    private fun describeStream(context: Context, streamFormat: StreamFormat): String? {
        val codec = streamFormat.codec
        var quality = streamFormat.codecName
        when (codec) {
            // Lossless or unknown codecs show sample rate in kHz with bit depth, and both must be
            // positive; e.g. 96000 and 24 are passed as 96.0 and 24.
            null, AudioCodec.FLAC, AudioCodec.WAV, AudioCodec.ALAC, AudioCodec.AIFF -> {
                if (streamFormat.sampleRate > 0 && streamFormat.bitsPerSample > 0) {
                    quality = context.getString(
                        R.string.format_sound_quality_freq_bits,
                        streamFormat.sampleRate / 1000.0,
                        streamFormat.bitsPerSample,
                    )
                } else {
                    return null
                }
            }
            // Lossy codecs show bitrate in kbps, e.g. 320000 is passed as 320.0.
            AudioCodec.MP3, AudioCodec.AAC -> {
                if (streamFormat.bitrate > 0) {
                    quality = context.getString(R.string.format_sound_quality_kbps, streamFormat.bitrate / 1000.0)
                } else {
                    return null
                }
            }
            // The fixed DSD variants show a constant MHz figure whatever the stream data says.
            AudioCodec.DSD64 -> quality = context.getString(R.string.format_sound_quality_Mhz, 2.8f)
            AudioCodec.DSD128 -> quality = context.getString(R.string.format_sound_quality_Mhz, 5.6f)
            AudioCodec.DSD256 -> quality = context.getString(R.string.format_sound_quality_Mhz, 11.2f)
            // Generic DSD returns codecName as-is when present. Otherwise it derives MHz from
            // sampleRate × bitsPerSample / channels, or from bitrate / channels, e.g. bitrate
            // 5644800 with 2 channels gives 2.8224.
            AudioCodec.DSD -> {
                if (quality != null) {
                    return quality
                }
                val channels = streamFormat.channels
                quality = if (streamFormat.sampleRate > 0 && streamFormat.bitsPerSample > 0 && channels > 0) {
                    context.getString(
                        R.string.format_sound_quality_Mhz,
                        streamFormat.sampleRate * streamFormat.bitsPerSample * 1.0 / channels / 1E06,
                    )
                } else if (streamFormat.bitrate > 0 && channels > 0) {
                    context.getString(R.string.format_sound_quality_Mhz, streamFormat.bitrate * 1.0 / channels / 1E06)
                } else {
                    return null
                }
            }
            else -> {}
        }
        // A codec not listed above keeps codecName as its quality. With a codec, the result is the
        // codec's name plus the quality, or the name alone when quality is null. With no codec,
        // quality cannot be null here, because that branch returned early otherwise.
        return if (codec != null && quality != null) {
            context.getString(R.string.format_stream, context.getString(codec.nameRes), quality)
        } else if (codec != null) {
            context.getString(codec.nameRes)
        } else {
            quality
        }
    }

    /**
     * Browses the captured path through the connected speaker's API session and forwards the rows.
     * When there is no connected speaker or session it forwards null, and each new speaker state
     * browses again.
     */
    private suspend fun emitContextRows(state: SpeakerState) {
        val session = state.connectedSpeaker()?.connection?.apiSession()
        val rows = if (session != null) {
            browse(session.client, ApiPath((captured as RetrieveMessage).path))
        } else {
            null
        }
        (downstream as FlowCollector<Any?>).emit(rows)
    }

    /**
     * Loads the menu and forwards only the header artwork. An Err result is passed to valueOrNull
     * unchanged, while a menu that isn't loaded, or a header that isn't an ArtworkHeader, gives
     * Ok(null).
     */
    private suspend fun emitContextMenuArtwork(roles: ApiRoles) {
        val viewModel = captured as ContextMenuViewModel
        val result = viewModel.menuLoader.load(roles, viewModel.source)
        val artworkResult = when (result) {
            is Ok -> {
                val state = result.value
                val header = if (state is LoadedContextMenu) state.menu.header else null
                Ok(if (header is ArtworkHeader) header.artwork else null)
            }
            is Err -> result
        }
        (downstream as FlowCollector<Any?>).emit(artworkResult.valueOrNull)
    }

    private suspend fun emitSortedPodcastsAndRadio(list: List<FavoriteItem>) {
        // The when has no else branch, so it covers every category the view model can hold.
        val type = when ((captured as FavoritesViewModel).category) {
            FavoriteCategory.RADIO -> FavoriteItemType.airableRadio
            FavoriteCategory.PODCAST -> FavoriteItemType.airablePodcast
        }
        // Keeps favorites of the chosen type and sorts them by title, ignoring case, e.g. "abc"
        // before "Bravo".
        val comparator = String.CASE_INSENSITIVE_ORDER
        (downstream as FlowCollector<Any?>).emit(
            list.filter { it.type == type }.sortedWith(compareBy(comparator) { it.title })
        )
    }

    /**
     * Takes the first discovered speaker whose name matches the captured speaker's SSID. The SSID
     * has its quotes stripped and is passed with "." through sk.n_2.j1. Both sides then go through
     * sk.o_2.q1 before the sk.n_2.z0 comparison, and speakers without a name are skipped. Only a
     * match's MAC address is emitted; with no match, or a null MAC, nothing is emitted.
     */
    private suspend fun emitBluetoothMatchingSsid(c: List<DiscoveredSpeaker>) {
        nn.d_2.a.f("Scanning Bluetooth discovered: $c")
        val match = c.firstOrNull { next ->
            val log = nn.d_2.a
            val speaker = captured as NonOnboardedSpeaker
            log.f("Scann $next -> $speaker")
            val name = next.name ?: return@firstOrNull false
            val ssid = sk.o_2.q1(sk.n_2.j1(SsidSanitizer.stripQuotes(speaker.ssid), "."))
            val bleName = sk.o_2.q1(name)
            val matches = sk.n_2.z0(ssid, bleName)
            log.f("BLE search Scan compare ssid [$ssid] and ble [$bleName] => $matches")
            matches
        }
        val macAddress = match?.macAddress
        if (macAddress != null) {
            (downstream as FlowCollector<Any?>).emit(macAddress)
        }
    }

    /**
     * Uses == against the view model's speakerToOnboard and forwards null when the list no longer
     * contains it, so downstream also sees it disappear.
     */
    private suspend fun emitSpeakerToOnboard(c: List<NonOnboardedSpeaker>) {
        val viewModel = captured as OnboardingViewModel
        (downstream as FlowCollector<Any?>).emit(c.firstOrNull { it == viewModel.speakerToOnboard })
    }

    private suspend fun emitInputSourceFeatures(className: Pair<Result?, SpeakerModel?>) {
        val (result, speakerModel) = className
        // USB counts as enabled only when the result's value is exactly true; a null result or any
        // other value leaves it off.
        val usbEnabled = result?.valueOrNull as Boolean?
        val inputSource = when (speakerModel) {
            // A null model emits null. The first two models report HDMI with no sources, both USB
            // models list USB only when it is enabled, and Unknown gets the InputSourceFeatures
            // defaults.
            null -> null
            SpeakerModel.LS60W, SpeakerModel.LS50W2 -> {
                InputSourceFeatures(hasHdmi = true, hasUsb = false, sources = emptyList())
            }
            SpeakerModel.LSX2 -> {
                InputSourceFeatures(
                    hasHdmi = false,
                    hasUsb = true,
                    sources = if (usbEnabled == true) listOf(InputSource.USB) else emptyList(),
                )
            }
            SpeakerModel.LSX2LT -> {
                InputSourceFeatures(
                    hasHdmi = false,
                    hasUsb = true,
                    sources = if (usbEnabled == true) listOf(InputSource.USB) else emptyList(),
                )
            }
            SpeakerModel.Unknown -> {
                InputSourceFeatures()
            }
        }
        (downstream as FlowCollector<Any?>).emit(inputSource)
    }

    private suspend fun emitVisibleSpeakers(physicalSourcesResult: Quadruple<List<SpeakerOnNetwork>, SpeakerConnectionData?, List<SpeakerDevice>, List<NonOnboardedSpeaker>>) {
        // Unpacks the four combined inputs and passes them to the captured use case, which decides
        // visibility; its result is forwarded as-is.
        val (speakersOnNetwork, speakerConnectionData, allKnownSpeakers, nonOnboardedSpeakers) = physicalSourcesResult
        (downstream as FlowCollector<Any?>).emit(
            (captured as VisibleSpeakersUseCase).visibleSpeakers(speakersOnNetwork, speakerConnectionData, allKnownSpeakers, nonOnboardedSpeakers)
        )
    }

    private suspend fun emitConnectionData(className2: String) {
        // Pairs the captured connection's device id with the incoming string, always as
        // DeviceRole.MASTER with the fixed value 1.
        val deviceId = (captured as SpeakerConnection).device.deviceId
        (downstream as FlowCollector<Any?>).emit(SpeakerConnectionData(
            deviceId,
            className2,
            DeviceRole.MASTER,
            1,
        ))
    }
}
