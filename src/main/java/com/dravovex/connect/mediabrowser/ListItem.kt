/*
 * Turns media-browser rows (ApiRoles) into list rows: each ListItem subclass names a layout
 * resource and fills a view from its row, sending taps to a BrowserItemInteractor. The layout id
 * also serves as the view type. For subclasses whose companion implements ListItemHelper,
 * bindingByViewType turns that id and an inflated view into a view-binding object. That object
 * must then be passed back into bind, which casts it to the expected binding class. The other
 * kinds get a null binding and either look views up by id or bind nothing. Disabled rows are drawn
 * at 0.38 alpha, and their tap handlers do nothing.
 */
package com.dravovex.connect.mediabrowser

import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.Keep
import androidx.core.text.HtmlCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import app.audio.MusicQuality
import com.dravovex.connect.R
import com.dravovex.connect.databinding.ViewItemMediaBrowserButtonBinding
import com.dravovex.connect.databinding.ViewItemMediaBrowserDirectoryBinding
import com.dravovex.connect.databinding.ViewItemMediaBrowserDirectoryPlayableBinding
import com.dravovex.connect.databinding.ViewItemMediaBrowserLogoutButtonBinding
import com.dravovex.connect.databinding.ViewItemMediaBrowserSongBinding
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.base.isAlbum
import com.dravovex.streamunlimitedapi.model.base.isArtist
import com.dravovex.streamunlimitedapi.model.base.isPodcastEpisode
import extensions.loadArtwork
import com.dravovex.connect.utils.setOnClick
import extensions.setOnLongClick

@Keep
sealed class ListItem {

    /**
     * The binding argument must be the object bindingByViewType returned for this item's layout;
     * subclasses that cast it fail at runtime if it is null or of another binding class.
     */
    abstract fun bind(view: View, browserItemInteractor: BrowserItemInteractor, binding: Any?)

    /**
     * Used as the view type key, so it must equal the layout the binding factory expects.
     */
    abstract val layout: Int

    @Keep
    class Media(
        val containerRoles: ApiRoles,
        val apiRow: ApiRoles,
        val position: Int,
        val totalRowsCount: Int,
    ) : ListItem() {

        @Keep
        companion object : ListItemHelper {
            override val layout = R.layout.view_item_media_browser_song

            override fun binding(view: View) = ViewItemMediaBrowserSongBinding.bind(view)
        }

        /**
         * Mirrors the companion value so that the item's view type and the case in
         * bindingByViewType agree.
         */
        override val layout: Int = Companion.layout

        override fun bind(view: View, browserItemInteractor: BrowserItemInteractor, binding: Any?) = with(binding as ViewItemMediaBrowserSongBinding) {
            // Placeholder precedence is podcast row or podcast-episode id, then radio, then track;
            // a row that is both radio and podcast episode gets the podcast placeholder.
            val imagePlaceholder = if (apiRow.isPodcastRow()) {
                R.drawable.ic_music_podcast_placeholder
            } else {
                if (apiRow.id?.isPodcastEpisode() == true) {
                    R.drawable.ic_music_podcast_placeholder
                } else {
                    if (apiRow.isRadioRow()) {
                        R.drawable.ic_music_radio_placeholder
                    } else {
                        R.drawable.ic_music_track_placeholder
                    }
                }
            }
            songImage.loadArtwork(
                apiRow.icon,
                R.dimen.artwork_in_list_corner_radius,
                imagePlaceholder,
            )
            songTitle.text = apiRow.title
            val subtitle = apiRow.subtitle
            songArtist.run {
                // Whitespace-only subtitles are hidden too, e.g. "  " gives a gone artist line.
                isVisible = !subtitle.isNullOrBlank()
                text = subtitle
            }

            // Computed once per bind and captured by the click listener and by the dimming loop
            // below.
            val itemIsNotPlayableOrBrowsable = apiRow.isNotPlayable()

            view.setOnClick(View.OnClickListener {
                // Taps on rows that are not playable are swallowed here rather than by removing
                // the listener.
                if (!itemIsNotPlayableOrBrowsable) {
                    browserItemInteractor.onBrowsableMediaRowSelected(containerRoles, apiRow, position)
                }
            })
            // Hi-res wins over MQA: mqa true with quality "hires" gives HI_RES_LIST, mqa true with
            // null quality gives MQA_LIST, and neither gives no flag. The check is a
            // case-sensitive substring match.
            val musicQuality = if (apiRow.mqa == true && apiRow.quality?.contains("hires") != true) {
                MusicQuality.MQA_LIST
            } else if (apiRow.quality?.contains("hires") == true) {
                MusicQuality.HI_RES_LIST
            } else {
                null
            }
            musicQualityFlag.run {
                isVisible = musicQuality != null
                // Icon and accessibility text are only assigned when there is a quality to show.
                musicQuality?.also { quality ->
                    setImageResource(quality.iconRes)
                    contentDescription = context.getString(
                        R.string.music_quality_accessibility,
                        context.getString(quality.descriptionRes)
                    )
                }
            }
            songContextMenu.run {
                // The context menu opens the item through a different interactor call than the row
                // tap, and only for browsable rows.
                if (apiRow.isBrowsable()) {
                    isVisible = true
                    setOnClick(View.OnClickListener { browserItemInteractor.onBrowsableMediaItemToOpen(apiRow, position) })
                } else {
                    isVisible = false
                }
            }
            // Dim each child rather than the root view.
            (view as ViewGroup).children.forEach { child: View ->
                child.alpha = if (itemIsNotPlayableOrBrowsable) 0.38f else 1f
            }
        }
    }

    // Link text built from the row's first resource URI and its title.
    @Keep
    class ExternalLink(private val apiRow: ApiRoles) : ListItem() {

        override val layout: Int = R.layout.view_item_media_browser_link

        override fun bind(view: View, browserItemInteractor: BrowserItemInteractor, binding: Any?) {
            view.findViewById<TextView>(R.id.link).apply {
                // The string resource is filled with the first resource URI and the title, then
                // parsed as HTML. It requires mediaData, its resources and at least one entry, or
                // this throws.
                text = HtmlCompat.fromHtml(
                    view.context.getString(
                        R.string.link_wildcard,
                        apiRow.mediaData!!.resources!![0].uri,
                        apiRow.title,
                    ),
                    HtmlCompat.FROM_HTML_MODE_COMPACT,
                )
                // Without a link movement method the HTML anchor is rendered but taps on it do
                // nothing.
                movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    // Icon, Title, Enabled forward arrow.
    @Keep
    class Browsable(
        private val apiRow: ApiRoles
    ) : ListItem() {

        @Keep
        companion object : ListItemHelper {
            override val layout = R.layout.view_item_media_browser_directory

            override fun binding(view: View) = ViewItemMediaBrowserDirectoryBinding.bind(view)
        }

        override val layout: Int = Companion.layout

        override fun bind(view: View, browserItemInteractor: BrowserItemInteractor, binding: Any?) = with(binding as ViewItemMediaBrowserDirectoryBinding) {
            // A missing disabled flag counts as enabled.
            val disabled = apiRow.disabled ?: false
            view.alpha = if (disabled) 0.38f else 1f
            val iconUrl = apiRow.icon
            // Rows whose path starts with "upnp:" show the icon slot even without an icon URL, so
            // the placeholder is displayed.
            val isPath = apiRow.path?.path?.startsWith("upnp:") == true
            // The background corner radius follows the icon: 16dp when the icon shows, 12dp when
            // it is hidden.
            if (iconUrl != null || isPath) {
                view.setBackgroundResource(R.drawable.clickable_surface_corner_16dp)
                rowIcon.run {
                    isVisible = true
                    // Precedence is artist, radio, playlist, album, podcast, track, then UPnP
                    // server path; anything else falls back to the playlist placeholder.
                    val imagePlaceholder = if (apiRow.isArtistRow()) {
                        R.drawable.ic_music_artist_placeholder
                    } else {
                        if (apiRow.isRadioRow()) {
                            R.drawable.ic_music_radio_placeholder
                        } else {
                            if (apiRow.isPlaylistRow()) {
                                R.drawable.ic_music_playlist_placeholder
                            } else {
                                if (apiRow.isAlbumRow()) {
                                    R.drawable.ic_music_album_placeholder
                                } else {
                                    if (apiRow.isPodcastRow()) {
                                        R.drawable.ic_music_podcast_placeholder
                                    } else {
                                        if (apiRow.isTrackRow()) {
                                            R.drawable.ic_music_track_placeholder
                                        } else {
                                            if (apiRow.hasUpnpServerPath()) {
                                                R.drawable.ic_music_upnp_server_placeholder_list
                                            } else {
                                                R.drawable.ic_music_playlist_placeholder
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    loadArtwork(
                        iconUrl,
                        R.dimen.artwork_in_list_corner_radius,
                        imagePlaceholder,
                    )
                }
            } else {
                view.setBackgroundResource(R.drawable.clickable_surface_corner_12dp)
                rowIcon.isVisible = false
            }

            rowTitle.text = apiRow.title

            // Tap opens the row unless it is disabled.
            view.setOnClick(View.OnClickListener {
                if (!disabled) {
                    browserItemInteractor.onBrowsableItemOpen(apiRow)
                }
            })
            // Long-press opens the same target but only for browsable rows. Assigning null
            // otherwise clears any listener an earlier bind left on this view.
            if (apiRow.isBrowsable()) {
                view.setOnLongClick(View.OnLongClickListener {
                    browserItemInteractor.onBrowsableItemOpen(apiRow)
                    true
                })
            } else {
                view.setOnLongClickListener(null)
            }
        }
    }

    @Keep
    class PlayableDirectory(
        private val apiRow: ApiRoles
    ) : ListItem() {

        @Keep
        companion object : ListItemHelper {
            override val layout = R.layout.view_item_media_browser_directory_playable

            override fun binding(view: View) = ViewItemMediaBrowserDirectoryPlayableBinding.bind(view)
        }

        override val layout: Int = Companion.layout

        override fun bind(view: View, browserItemInteractor: BrowserItemInteractor, binding: Any?) = with(binding as ViewItemMediaBrowserDirectoryPlayableBinding) {
            val id = apiRow.id
            // A null id, or one that is neither album nor artist, gets the playlist placeholder.
            directoryImage.loadArtwork(
                apiRow.icon,
                R.dimen.artwork_in_list_corner_radius,
                if (id != null && id.isAlbum()) {
                    R.drawable.ic_music_album_placeholder
                } else if (id != null && id.isArtist()) {
                    R.drawable.ic_music_artist_placeholder
                } else {
                    R.drawable.ic_music_playlist_placeholder
                }
            )
            val disabled = apiRow.disabled ?: false
            view.alpha = if (disabled) 0.38f else 1f
            rowTitle.text = apiRow.title
            val metaData = apiRow.mediaData?.metaData
            rowSubtitle.run {
                // The artist text is assigned even when hidden; visibility is decided on the
                // trimmed value.
                val artist = metaData?.artist
                text = artist
                isVisible = !artist?.trim().isNullOrBlank()
            }
            // Roles are the reverse of Browsable: tap plays the directory, long-press opens it.
            view.setOnClick(View.OnClickListener {
                if (!disabled) {
                    browserItemInteractor.onPlayableDirectoryItemPlay(apiRow)
                }
            })
            // The context menu in this layout is always hidden.
            contextMenu.isVisible = false
            if (apiRow.isBrowsable()) {
                view.setOnLongClick(View.OnLongClickListener {
                    browserItemInteractor.onPlayableDirectoryItemOpen(apiRow)
                    true
                })
            } else {
                view.setOnLongClickListener(null)
            }
        }
    }

    @Keep
    class Button(private val apiRow: ApiRoles) : ListItem() {

        @Keep
        companion object : ListItemHelper {
            override val layout = R.layout.view_item_media_browser_button

            override fun binding(view: View) = ViewItemMediaBrowserButtonBinding.bind(view)
        }

        override val layout: Int = Companion.layout

        /**
         * The disabled state dims the whole row, but the listener sits on the button, not on the
         * row.
         */
        override fun bind(view: View, browserItemInteractor: BrowserItemInteractor, binding: Any?) = with(binding as ViewItemMediaBrowserButtonBinding) {
            val disabled = apiRow.disabled ?: false
            view.alpha = if (disabled) 0.38f else 1f
            actionButton.text = apiRow.title
            actionButton.setOnClick(View.OnClickListener {
                if (!disabled) {
                    browserItemInteractor.onButtonPressed(apiRow)
                }
            })
        }
    }

    @Keep
    class Logout(private val apiRow: ApiRoles) : ListItem() {

        @Keep
        companion object : ListItemHelper {
            override val layout = R.layout.view_item_media_browser_logout_button

            override fun binding(view: View) = ViewItemMediaBrowserLogoutButtonBinding.bind(view)
        }

        override val layout: Int = Companion.layout

        /**
         * Only the title and disabled flag come from the row; the logout callback takes no
         * arguments.
         */
        override fun bind(view: View, browserItemInteractor: BrowserItemInteractor, binding: Any?) = with(binding as ViewItemMediaBrowserLogoutButtonBinding) {
            val disabled = apiRow.disabled ?: false
            view.alpha = if (disabled) 0.38f else 1f
            logoutButton.text = apiRow.title
            logoutButton.setOnClick(View.OnClickListener {
                if (!disabled) {
                    browserItemInteractor.onLogoutRequested()
                }
            })
        }
    }

    @Keep
    object Header : ListItem() {
        override val layout = R.layout.view_item_media_browser_header
        override fun bind(view: View, browserItemInteractor: BrowserItemInteractor, binding: Any?) {
            // Nothing to bind
        }
    }

    @Keep
    object Loading : ListItem() {
        /**
         * Shares its layout with FilteredItem, so both produce the same view type.
         */
        override val layout = R.layout.view_filtered_browser_item
        override fun bind(view: View, browserItemInteractor: BrowserItemInteractor, binding: Any?) {
            // Nothing to bind.
        }
    }

    @Keep
    object FilteredItem : ListItem() {
        override val layout = R.layout.view_filtered_browser_item
        override fun bind(view: View, browserItemInteractor: BrowserItemInteractor, binding: Any?) {
            // Nothing to bind.
        }
    }

    @Keep
    class SearchSectionHeader(
        private val apiRow: ApiRoles
    ) : ListItem() {

        override val layout: Int = R.layout.view_item_media_browser_search_section_header

        override fun bind(view: View, browserItemInteractor: BrowserItemInteractor, binding: Any?) {
            view.findViewById<TextView>(R.id.headerTitle).run {
                // Requires a non-null title; a null title throws here.
                text = apiRow.title!!
            }
            // Unlike the other interactive rows, there is no disabled check before forwarding the
            // tap.
            view.setOnClick(View.OnClickListener {
                browserItemInteractor.onSearchSectionHeaderSelected(apiRow)
            })
        }
    }

    @Keep
    interface ListItemHelper {
        val layout: Int
        fun binding(view: View): Any
    }

    @Keep
    companion object {

        @Suppress("UImplicitCastToAny")
        fun bindingByViewType(viewType: Int, view: View): Any? =
            when (viewType) {
                Media.Companion.layout -> Media.binding(view)
                Browsable.layout -> Browsable.binding(view)
                PlayableDirectory.layout -> PlayableDirectory.binding(view)
                Button.layout -> Button.binding(view)
                Logout.layout -> Logout.binding(view)
                else -> null
            }
    }
}
