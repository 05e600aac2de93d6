/*
 * Binds the home-screen section that shows four fixed shortcuts (radio, podcasts and two sound
 * shortcuts) and their expand and collapse state. Each shortcut maps to a view id, and a list of
 * ShortcutState entries is built from those shortcuts in the same order. On each bind the section
 * stores the change callback and drops it at ON_DESTROY. It chooses the disabled or enabled title
 * from disablingError, then hands the views, the state list, the expanded accessors and the event
 * callback to bindShortcuts. Set disablingError before bind, because bind is the only place it is
 * read.
 */
package com.dravovex.connect.home.model

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.core.base.databinding.ViewHomeRadioAndPodcastsBinding
import app.core.base.errors.disabled.DisabledError
import app.core.base.home.sections.HomeSection
import app.core.base.home.sections.Shortcut
import app.core.base.home.sections.ShortcutDefaultEvent
import app.core.base.home.sections.ShortcutKind
import app.core.base.home.sections.ShortcutSelectEvent
import app.core.base.home.sections.ShortcutState
import app.core.base.music.services.ServiceSelectionEvent
import app.ui.common.extensions.bindShortcuts
import app.ui.common.extensions.runWhenStarted
import app.ui.common.extensions.toClickListener
import com.dravovex.connect.R
import com.dravovex.connect.widget.RemoteInputSourceView

internal class HomeRadioAndPodcast(
        private val errorsToBeInDisabledBy: List<DisabledError>,
        val musicServiceSelectedListener: (ServiceSelectionEvent) -> Unit
) : HomeSection {
    override val layoutRes: Int = R.layout.view_home_radio_and_podcasts

    /**
     * Set by bind and cleared at ON_DESTROY of that owner, so the section keeps no callback past
     * the lifecycle that supplied it.
     */
    private var itemChangedCallback: (() -> Unit)? = null
    /**
     * Only bind reads this, so changing it shows on the next bind; while it is null the list of
     * non-null errors cannot contain it, so the section binds as enabled.
     */
    var disablingError: DisabledError? = null
    /**
     * Lives on the section rather than the view, so the expanded state carries over when the
     * section is bound to a new view.
     */
    private var expanded = false
    private val radioShortcut = Shortcut(ShortcutKind.RADIO.titleRes, ShortcutKind.RADIO.iconRes, ShortcutKind.RADIO.backgroundRes, ShortcutKind.RADIO.descriptionRes, ShortcutKind.RADIO)
    private val podcastsShortcut = Shortcut(ShortcutKind.PODCASTS.titleRes, ShortcutKind.PODCASTS.iconRes, ShortcutKind.PODCASTS.backgroundRes, ShortcutKind.PODCASTS.descriptionRes, ShortcutKind.PODCASTS)
    private val craftsmanshipShortcut = Shortcut(ShortcutKind.SOUND_OF_CRAFTSMASHIP.titleRes, ShortcutKind.SOUND_OF_CRAFTSMASHIP.iconRes, ShortcutKind.SOUND_OF_CRAFTSMASHIP.backgroundRes, ShortcutKind.SOUND_OF_CRAFTSMASHIP.descriptionRes, ShortcutKind.SOUND_OF_CRAFTSMASHIP)
    private val inspirationShortcut = Shortcut(ShortcutKind.SOUND_OF_INSPIRATION.titleRes, ShortcutKind.SOUND_OF_INSPIRATION.iconRes, ShortcutKind.SOUND_OF_INSPIRATION.backgroundRes, ShortcutKind.SOUND_OF_INSPIRATION.descriptionRes, ShortcutKind.SOUND_OF_INSPIRATION)
    /**
     * mapOf keeps insertion order, so the keys, and therefore shortcutItems, run radio, podcasts,
     * craftsmanship, inspiration.
     */
    private val shortcutViewIds = mapOf(radioShortcut to R.id.home_radio,
            podcastsShortcut to R.id.home_podcasts,
            craftsmanshipShortcut to R.id.home_sound_of_craftsmanship,
            inspirationShortcut to R.id.home_sound_of_inspiration)
    /**
     * Mutable so that entries can be changed in place; this list is passed to bindShortcuts on
     * every bind.
     */
    private val shortcutItems = shortcutViewIds.keys.map { ShortcutState(it, false) }.toMutableList()
    /**
     * These two lambdas let bindShortcuts read and flip the private flag; toggleExpanded reads
     * through isExpanded, so both always see the same value.
     */
    private val isExpanded: () -> Boolean = { expanded }
    private val toggleExpanded = { expanded = !isExpanded() }
    override fun bind(view: View, lifecycleOwner: LifecycleOwner, itemChangedCallback: () -> Unit) {
        with(ViewHomeRadioAndPodcastsBinding.bind(view)) {
            this@HomeRadioAndPodcast.itemChangedCallback = itemChangedCallback
            // A new observer is added on each bind; each one removes itself at ON_DESTROY after
            // clearing the stored callback.
            lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        this@HomeRadioAndPodcast.itemChangedCallback = null
                        source.lifecycle.removeObserver(this)
                    }
                }
            })

            val shortcutViews = shortcutViewIds.mapValues { view.findViewById<RemoteInputSourceView>(it.value) }

            val disabled = errorsToBeInDisabledBy.contains(disablingError)
            if (disabled) {
                musicInTheCloudTitle.visibility = View.INVISIBLE
                titlePlaceholder.visibility = View.VISIBLE
            } else {
                root.setOnClickListener(toClickListener { })
                musicInTheCloudTitle.visibility = View.VISIBLE
                titlePlaceholder.visibility = View.INVISIBLE
            }

            // The callback sends ShortcutSelectEvent carrying the shortcut when shouldDim is true,
            // and ShortcutDefaultEvent otherwise.
            shortcutViews.bindShortcuts(disabled, { shouldDim, shortcut ->
                if (shouldDim) {
                    runWhenStarted(ShortcutSelectEvent(shortcut, this@HomeRadioAndPodcast), lifecycleOwner)
                } else {
                    runWhenStarted(ShortcutDefaultEvent(this@HomeRadioAndPodcast), lifecycleOwner)
                }
            }, expandCollapse, isExpanded, toggleExpanded, musicInTheCloudButtonsContainer,
                    homeCloudMusicFlow, shortcutItems, view, itemChangedCallback)
        }
    }
}
