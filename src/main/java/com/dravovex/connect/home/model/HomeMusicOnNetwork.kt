/*
 * Binds the home section for music found on the local network, a single UPnP shortcut, in the same
 * way as the cloud section. Selection state and the expanded flag live on the instance. bind keeps
 * the change callback until the owner's destroy event, picks the title look from selectedError and
 * hands views, state and lambdas to bindCloudServicesGroup, whose toggles schedule network
 * selected or unselected actions.
 */
package com.dravovex.connect.home.model

import android.annotation.SuppressLint
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.core.base.home.section.HomeSection
import app.core.base.home.section.NetworkMusicSource
import app.core.base.home.section.NetworkShortcutSelectedAction
import app.core.base.home.section.NetworkShortcutUnselectedAction
import app.core.base.home.section.Shortcut
import app.core.base.home.section.ShortcutState
import app.core.base.music.service.ServiceSelectionEvent
import app.core.base.status.error.DisabledError
import app.ext.android.ui.bindCloudServicesGroup
import com.dravovex.connect.utils.clickListener
import app.ext.android.ui.runDelayed
import com.dravovex.connect.R
import com.dravovex.connect.databinding.ViewHomeMusicOnNetworkBinding
import com.dravovex.connect.widget.RemoteInputSourceView

class HomeMusicOnNetwork(
    private val errorsToBeInDisabledBy: List<DisabledError>,
    private val musicServiceSelectedListener: (ServiceSelectionEvent) -> Unit
) : HomeSection {

    override val layoutId: Int = R.layout.view_home_music_on_network
    /**
     * Must be assigned before bind to affect the disabled look; later changes apply only on the
     * next bind.
     */
    var selectedError: DisabledError? = null
    var itemChangedCallback: (() -> Unit)? = null
    var isExpanded = false

    private val upnpShortcut = Shortcut(
        id = NetworkMusicSource.UPNP.id,
        titleId = NetworkMusicSource.UPNP.titleRes,
        iconId = NetworkMusicSource.UPNP.iconRes,
        selectedIconId = NetworkMusicSource.UPNP.selectedIconRes,
        destination = NetworkMusicSource.UPNP
    )
    /**
     * A single entry, so the group binder receives one view and one state.
     */
    private val shortcutsById = mapOf(
        upnpShortcut to R.id.home_music_upnp,
    )

    /**
     * One state per shortcut, all unselected at first, created once and shared by every bind of
     * this instance.
     */
    private val shortcutItems = shortcutsById.keys.map { shortcut -> ShortcutState(value = shortcut, false) }.toMutableList()

    /**
     * Reads the field on each call, so a toggle made through the binder is seen by later reads.
     */
    private val isExpandedProvider = { isExpanded }
    private val toggleExpandedAction = { isExpanded = !isExpandedProvider() }

    @SuppressLint("ClickableViewAccessibility")
    override fun bind(view: View, lifecycleOwner: LifecycleOwner, itemChangedCallback: () -> Unit) {
        val binding = ViewHomeMusicOnNetworkBinding.bind(view)
        val containerView = binding.root
        // Cleared by the observer below on ON_DESTROY, which then unregisters itself.
        this.itemChangedCallback = itemChangedCallback
        // Drops the stored callback once the owner is destroyed
        lifecycleOwner.lifecycle.addObserver(
            object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        this@HomeMusicOnNetwork.itemChangedCallback = null
                        source.lifecycle.removeObserver(this)
                    }
                }
            }
        )
        val expandedCollapsedButton = binding.expandCollapse
        val flow = binding.homeNetworkMusicFlow
        // False whenever selectedError is null, because the list element type is non-null.
        val isDisabled = selectedError in errorsToBeInDisabledBy

        val buttonsContainer = binding.musicOnNetworkButtonsContainer
        val titleView = binding.musicOnNetworkTitle
        val titleViewPlaceholder = binding.titlePlaceholder

        // Selected toggles schedule an action carrying the chosen shortcut; unselected ones
        // schedule an action with only this section, both bound to lifecycleOwner.
        val shortcutToggleListener = { state: Boolean, shortcut: Shortcut<NetworkMusicSource> ->
            if (state) {
                runDelayed(NetworkShortcutSelectedAction(shortcut, this), lifecycleOwner)
            } else {
                runDelayed(NetworkShortcutUnselectedAction(this), lifecycleOwner)
            }
        }
        val shortcutViews = shortcutsById.mapValues { containerView.findViewById<RemoteInputSourceView>(it.value) }
        // Unlike the cloud section, the title look is set after the shortcut views are looked up;
        // the order has no effect on the lookup.
        if (isDisabled) {
            titleView.visibility = View.INVISIBLE
            titleViewPlaceholder.visibility = View.VISIBLE
        } else {
            containerView.setOnClickListener(clickListener {  })
            titleView.visibility = View.VISIBLE
            titleViewPlaceholder.visibility = View.INVISIBLE
        }

        // Same binder as the cloud section, here typed with NetworkMusicSource shortcuts.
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
                itemChangedCallback
        )


    }


}
