/*
 * Binds the home-screen section of remote input-source toggles and fits them into the available
 * width. The section pairs each supplied RemoteItem with an allowedToShow flag and keeps a map
 * from each RemoteInputSource to its toggle view. bind sets the title and standby visibility from
 * remoteState, refills the map when a new view is bound, configures every toggle, applies item
 * visibility, and attaches one RemoteLayoutListener per section. layoutCloudButtons measures the
 * visible toggles against the container width. It shows or hides the expand arrow, updates the
 * items and returns whether anything changed. Set remoteState, onInputSelected and musicService
 * before bind, because bind reads them.
 */
package com.dravovex.connect.home.model

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.core.base.databinding.ViewHomeRemoteBinding
import app.core.base.errors.disabled.DisabledError
import app.core.base.home.sections.CloudButtonsLayout
import app.core.base.home.sections.HomeSection
import app.core.base.home.sections.RemoteClickAction
import app.core.base.home.sections.RemoteItem
import app.core.base.home.sections.RemoteLayoutListener
import app.core.base.home.sections.ShortcutCollapseAction
import app.core.base.home.sections.ShortcutRemoveAction
import app.core.base.home.sections.hideAll
import app.core.base.remote.control.RemoteInputSource
import app.core.base.remote.control.RemoteState
import app.ui.common.extensions.runWhenStarted
import app.ui.common.extensions.showDisabledError
import app.ui.common.extensions.toClickListener
import com.dravovex.connect.R
import com.dravovex.connect.widget.RemoteInputSourceView
import kotlin.jvm.internal.Ref

internal class HomeRemote(remoteState: RemoteState?,
                          homeRemoteItems: List<RemoteItem>) : HomeSection {

    override val layoutRes = R.layout.view_home_remote

    // Starts with the state passed to the constructor.
    var remoteState: RemoteState? = remoteState

    /**
     * allowedToShow starts as false for every item, so a toggle is shown only after something sets
     * its entry to true.
     */
    data class UiRemoteItem(
            val remoteItem: RemoteItem,
            val allowedToShow: Boolean)

    /**
     * Called with the tapped source, but only when remoteState is non-null at bind time.
     */
    var onInputSelected: ((RemoteInputSource) -> Unit)? = null
    /**
     * Used only when remoteState is null: if set, a tap shows this error; if null, the toggles get
     * no click handler.
     */
    var musicService: DisabledError? = null
    private var itemChangedCallback: (() -> Unit)? = null
    /**
     * Kept together with layoutView so that the next bind or ON_DESTROY can detach the listener
     * from the previous view.
     */
    private var layoutListener: View.OnLayoutChangeListener? = null
    private var layoutView: View? = null
    /**
     * When true, bind first applies hideAll to every item, and layoutCloudButtons skips
     * ShortcutRemoveAction.
     */
    var expanded = false

    /**
     * This is filled from the binding whenever a different view is bound, and cleared on
     * ON_DESTROY, so the next bind refills it from the new binding.
     */
    val inputViews: MutableMap<RemoteInputSource, RemoteInputSourceView> = mutableMapOf()

    val remoteItems: MutableList<UiRemoteItem> = homeRemoteItems
            .map { UiRemoteItem(it, false) }
            .toMutableList()


    override fun bind(view: View, lifecycleOwner: LifecycleOwner, itemChangedCallback: () -> Unit) {
        with(ViewHomeRemoteBinding.bind(view)) {
            this@HomeRemote.itemChangedCallback = itemChangedCallback
            lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        inputViews.clear()
                        layoutView?.removeOnLayoutChangeListener(layoutListener)
                        layoutView = null
                        layoutListener = null
                        this@HomeRemote.itemChangedCallback = null
                        source.lifecycle.removeObserver(this)
                    }
                }
            })
            // A null state hides the standby message.
            standbyMessage.visibility = if (remoteState?.inputSource == RemoteInputSource.STANDBY) View.VISIBLE else View.GONE
            if (remoteState?.isActive() == true) {
                remoteTitle.visibility = View.VISIBLE
                titlePlaceholder.visibility = View.INVISIBLE
            } else {
                root.setOnClickListener(toClickListener { })
                remoteTitle.visibility = View.INVISIBLE
                titlePlaceholder.visibility = View.VISIBLE
            }

            // The identity check refills the map only when this binding's WiFi toggle is a
            // different object, that is when a new view is bound or after ON_DESTROY cleared the
            // map.
            if (inputViews[RemoteInputSource.WIFI] !== homeWifiToggle) {
                inputViews[RemoteInputSource.WIFI] = homeWifiToggle
                inputViews[RemoteInputSource.BLUETOOTH] = homeBluetoothToggle
                inputViews[RemoteInputSource.TV] = homeTvToggle
                inputViews[RemoteInputSource.OPTICAL] = homeOptToggle
                inputViews[RemoteInputSource.COAXIAL] = homeCoaxToggle
                inputViews[RemoteInputSource.USB] = homeUsbToggle
                inputViews[RemoteInputSource.ANALOG] = homeAuxToggle
            }
            // With a null state a toggle is disabled but still clickable, so a tap can still show
            // the musicService error.
            inputViews.forEach { (inputSource, view) ->
                val outputStatus = remoteState

                view.setIconRes(inputSource.iconRes)
                view.setTitle(inputSource.titleRes)
                view.isEnabled = outputStatus?.isActive() ?: false
                view.isClickable = outputStatus?.isInteractive() ?: true
                // At most one toggle is selected, the one matching the current input source; a
                // null state selects none.
                view.isSelected = outputStatus?.inputSource == inputSource

                // The result becomes the toggle's click listener; with no state and no
                // musicService it is null, which clears the listener.
                val clickHandler = when {
                    outputStatus == null -> musicService?.let {
                        runWhenStarted({ this@HomeRemote.showDisabledError(it) }, lifecycleOwner)
                    }
                    else -> runWhenStarted({
                        onInputSelected?.invoke(inputSource)
                        // This calls the bind parameter, not the field, so the ON_DESTROY reset
                        // does not affect it.
                        itemChangedCallback()
                    }, lifecycleOwner)
                }
                view.setOnClickListener(clickHandler)
            }


            expandCollapse.setImageResource(if (expanded) R.drawable.ic_up_arrow else R.drawable.ic_down_arrow)
            expandCollapse.setOnClickListener(RemoteClickAction(this@HomeRemote, this, view, itemChangedCallback))

            if (expanded) remoteItems.replaceAll(hideAll)
            remoteItems.forEach { uiRemoteItem ->
                val remoteItem = uiRemoteItem.remoteItem
                val allow = uiRemoteItem.allowedToShow
                // Safe calls skip items whose source has no toggle in inputViews.
                val view = inputViews[remoteItem.inputSource]

                // A toggle is visible only when its entry is allowed and the RemoteItem itself is
                // marked visible.
                view?.visibility = if (allow && remoteItem.visible) View.VISIBLE else View.GONE
                view?.setSelectable(remoteItem.selectable)
            }

            // Detaching the previous listener first keeps exactly one RemoteLayoutListener
            // attached for this section.
            layoutView?.removeOnLayoutChangeListener(layoutListener)
            val listener = RemoteLayoutListener(this@HomeRemote, this, itemChangedCallback)
            view.addOnLayoutChangeListener(listener)
            layoutListener = listener
            layoutView = view
        }
    }

    /**
     * measure(0, 0) measures with unspecified size, and a width counts only while the running
     * total stays strictly below the container width. A toggle that does not fit does not stop
     * later ones from counting: with widths 100, 100, 120, 50 and a 300 container, the totals 100
     * and 200 fit, 320 does not, and 250 fits, so 3 of 4 are counted. Fewer than all means the
     * arrow is shown.
     */
    fun layoutCloudButtons(binding: ViewHomeRemoteBinding): Boolean {
        val maxWidth = binding.musicInTheCloudButtonsContainer.width
        var totalWidth = 0
        var amountDisplayed = 0
        // One shared flag records a change from either the replaceAll operator or the arrange
        // call.
        val isDifferent = Ref.BooleanObject()
        // Counts the visible buttons that fit into the container width
        remoteItems.filter { it.remoteItem.visible }.forEach {
            // The !! throws if a visible item's source has no toggle, for example before bind
            // fills inputViews or after ON_DESTROY clears it.
            inputViews[it.remoteItem.inputSource]!!.run {
                measure(0, 0)
                val newWidth = measuredWidth + totalWidth
                if (newWidth < maxWidth) {
                    amountDisplayed++
                    totalWidth = newWidth
                }
            }
        }
        // Every visible toggle fits, so the expand arrow is hidden.
        if (amountDisplayed == remoteItems.filter { it.remoteItem.visible }.size) {
            binding.expandCollapse.visibility = View.GONE

            remoteItems.replaceAll(ShortcutCollapseAction(isDifferent))


            if (CloudButtonsLayout.arrange(
                            maxWidth,
                            totalWidth,
                            amountDisplayed,
                            binding.musicInTheCloudButtonsContainer,
                            binding.homeCloudMusicFlow)) isDifferent.element = true

        } else {
            binding.expandCollapse.visibility = View.VISIBLE

            if (!expanded) {
                // When collapsed, the operator receives a fresh counter and the number that fit,
                // and the result is always reported as changed; when expanded, this branch reports
                // no change.
                remoteItems.replaceAll(ShortcutRemoveAction(Ref.IntObject(), amountDisplayed))
                isDifferent.element = true
            }
        }
        return isDifferent.element
    }


}
