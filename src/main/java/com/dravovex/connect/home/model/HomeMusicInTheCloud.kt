/*
 * Binds the home section that offers cloud music services as toggleable shortcuts. Five shortcuts,
 * each paired with a view id, share one selection state list and an expanded flag, and both stay
 * on the instance across binds. bind keeps the change callback until the owner's destroy event and
 * picks the disabled or normal title look from selectedError. It then passes the views, state and
 * lambdas to bindCloudServicesGroup, and each toggle schedules a selected or unselected action.
 */
package com.dravovex.connect.home.model

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.core.base.home.section.CloudShortcutSelectedAction
import app.core.base.home.section.CloudShortcutUnselectedAction
import app.core.base.home.section.HomeSection
import app.core.base.home.section.Shortcut
import app.core.base.home.section.ShortcutState
import app.core.base.music.service.MusicService
import app.core.base.music.service.ServiceSelectionEvent
import app.core.base.status.error.DisabledError
import app.ext.android.ui.bindCloudServicesGroup
import com.dravovex.connect.utils.clickListener
import app.ext.android.ui.runDelayed
import com.dravovex.connect.R
import com.dravovex.connect.databinding.ViewHomeMusicInTheCloudBinding
import com.dravovex.connect.widget.RemoteInputSourceView

class HomeMusicInTheCloud(
    private val errorsToBeInDisabledBy: List<DisabledError>,
    private val musicServiceSelectedListener: (ServiceSelectionEvent) -> Unit
) : HomeSection {

    override val layoutId: Int =
        R.layout.view_home_music_in_the_cloud

    /**
     * Read only at bind time, so it must be set before bind for the disabled check to see it.
     */
    var selectedError: DisabledError? = null
    var itemChangedCallback: (() -> Unit)? = null
    var isExpanded = false

    private val amazonShortcut = Shortcut(
        id = MusicService.Amazon.id,
        titleId = R.string.home_screen_music_amazon,
        iconId = MusicService.Amazon.iconRes,
        selectedIconId = MusicService.Amazon.titleRes,
        destination = MusicService.Amazon
    )
    private val deezerShortcut = Shortcut(
        id = MusicService.Deezer.id,
        titleId = MusicService.Deezer.titleRes,
        iconId = MusicService.Deezer.iconRes,
        selectedIconId = MusicService.Deezer.titleRes,
        destination = MusicService.Deezer
    )
    private val qobuzShortcut = Shortcut(
        id = MusicService.Qobuz.id,
        titleId = MusicService.Qobuz.titleRes,
        iconId = MusicService.Qobuz.iconRes,
        selectedIconId = MusicService.Qobuz.titleRes,
        destination = MusicService.Qobuz
    )
    private val spotifyShortcut = Shortcut(
        id = MusicService.Spotify.id,
        titleId = MusicService.Spotify.titleRes,
        iconId = MusicService.Spotify.iconRes,
        selectedIconId = MusicService.Spotify.titleRes,
        destination = MusicService.Spotify
    )
    private val tidalShortcut = Shortcut(
        id = MusicService.Tidal.id,
        titleId = MusicService.Tidal.titleRes,
        iconId = MusicService.Tidal.iconRes,
        selectedIconId = MusicService.Tidal.titleRes,
        destination = MusicService.Tidal
    )

    /**
     * Keys are the shortcuts and values the view ids to look them up under the root; iteration
     * follows this insertion order.
     */
    private val shortcutsById = mapOf(
        amazonShortcut to R.id.home_music_amazon,
        deezerShortcut to R.id.home_music_deezer,
        qobuzShortcut to R.id.home_music_qobuz,
        spotifyShortcut to R.id.home_music_spotify,
        tidalShortcut to R.id.home_music_tidal,
    )

    /**
     * Every shortcut starts unselected; the list is created once per instance and reused by every
     * bind.
     */
    private val shortcutItems = shortcutsById.keys.map { shortcut -> ShortcutState(value = shortcut, false) }.toMutableList()

    /**
     * These are lambdas rather than values, so the group binder reads and flips the current flag
     * on each call instead of a copy taken at bind time; with isExpanded false, one toggle sets it
     * true and a second sets it back to false.
     */
    private val isExpandedProvider = { isExpanded }
    private val toggleExpandedAction = { isExpanded = !isExpandedProvider() }

    @SuppressLint("ClickableViewAccessibility")
    override fun bind(view: View, lifecycleOwner: LifecycleOwner, itemChangedCallback: () -> Unit) {
        val binding = ViewHomeMusicInTheCloudBinding.bind(view)
        val containerView = binding.root
        // Kept in a field so the observer below can clear it on destroy; each bind registers one
        // more observer for its owner.
        this.itemChangedCallback = itemChangedCallback
        // Drops the stored callback once the owner is destroyed
        lifecycleOwner.lifecycle.addObserver(
            object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        this@HomeMusicInTheCloud.itemChangedCallback = null
                        source.lifecycle.removeObserver(this)
                    }
                }
            }
        )
        val expandedCollapsedButton = binding.expandCollapse
        val flow = binding.homeCloudMusicFlow
        // True only when an error is selected and that error is listed as disabling; with
        // selectedError null it is false, since the list element type is non-null.
        val isDisabled = selectedError in errorsToBeInDisabledBy
        val buttonsContainer = binding.musicInTheCloudButtonsContainer
        val titleView = binding.musicInTheCloudTitle
        val titleViewPlaceholder = binding.titlePlaceholder
        // INVISIBLE rather than GONE keeps the hidden view's space reserved while title and
        // placeholder swap.
        if (isDisabled) {
            titleView.visibility = View.INVISIBLE
            titleViewPlaceholder.visibility = View.VISIBLE
        } else {
            containerView.setOnClickListener(clickListener {  })
            titleView.visibility = View.VISIBLE
            titleViewPlaceholder.visibility = View.INVISIBLE
        }

        // Turning a shortcut on schedules a selected action carrying it; turning one off schedules
        // an unselected action carrying only this section; both run delayed against
        // lifecycleOwner.
        val shortcutToggleListener = { state: Boolean, shortcut: Shortcut<out MusicService> ->
            if (state) {
                runDelayed(CloudShortcutSelectedAction(shortcut, this), lifecycleOwner)
            } else {
                runDelayed(CloudShortcutUnselectedAction(this), lifecycleOwner)
            }
        }
        val shortcutViews = shortcutsById.mapValues { containerView.findViewById<RemoteInputSourceView>(it.value) }
        // Passes the disabled flag, toggle listener, expand button and lambdas, containers, state
        // list and change callback to the shared group binder, which the network section uses too.
        shortcutViews.bindCloudServicesGroup(
            isDisabled,
                shortcutToggleListener,
                expandedCollapsedButton,
                isExpandedProvider,
                toggleExpandedAction,
                buttonsContainer,
                flow,
                shortcutItems,
                containerView,
                itemChangedCallback,
            )
    }


}
