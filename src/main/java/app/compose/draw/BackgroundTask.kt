/*
 * Packs many unrelated zero-argument actions into one function object: the integer tag picks a
 * branch, and each branch casts the two captured values to the types it needs, so a mismatched
 * pairing fails with ClassCastException. Callers go through invoke, which sends its listed tags to
 * runAction and returns Unit, while the remaining tags compute and return a value in invoke
 * itself. The branches share no state beyond the captured values and what those reach, such as Ref
 * holders that a branch fills for its caller to read afterwards.
 */
package app.compose.draw

import android.bluetooth.le.BluetoothLeScanner
import android.content.BroadcastReceiver
import android.content.Context
import android.graphics.ImageDecoder
import android.net.nsd.NsdManager
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.TextFieldState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collection.IdentityArraySet
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.layout.LocalPinnableContainer
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.LayoutNodeLayoutDelegate
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.pop
import androidx.compose.ui.node.requireOwner
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
import androidx.compose.ui.platform.ScrollObservationScope
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.viewinterop.AndroidViewHolder
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.bluetooth.BluetoothStateProvider
import bluetooth.ScanCallbackWrapper
import app.home.MediaBrowserViewModel
import com.dravovex.connect.favorites.model.FavoriteItem
import app.speaker3.NsdDiscovery
import common.QueryHelper
import connectivity.ConnectivityChecker
import data.DataSourceKey
import decoding.BufferedDecodeSource
import decoding.DecodeListener
import decoding.DecodeRequest
import decoding.ImageSignatureSource
import decoding.ImageSignatures
import drawing.ChangeCallbacks
import drawing.ChangeEvent
import app.dispatch.EditHomeSectionFragment
import entries.NavEntry
import flows.TransformedFlow
import app.browser.Section
import java.io.File
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import levels.VolumeLevel
import logging.AppLog
import okio.buffer
import prefs.NameHolder
import app.customradio.ui.CustomRadioRepository
import radiodb.CustomRadioPagingSource
import relocation.FontSource
import runtime.ChangeHolder
import runtime.ChangeRecord
import support.EntryStack
import support.ResourceSource
import app.sync.VolumeControl

/**
 * Function object whose behaviour is selected by [tag]; [first] and [second] are the captured values.
 */
class BackgroundTask(
    val tag: Int,
    val first: Any?,
    val second: Any?,
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Builds the semantics-collecting task (tag 10); the ObjectRef becomes first and the layout
     * node second, the reverse of the parameter order.
     */
    constructor(
        node: LayoutNode,
        ref: Ref.ObjectRef<*>,
    ) : this(
        10,
        ref,
        node,
    )

    /**
     * Runs the side-effect branches; reached through invoke, the else branch here serves only tag
     * 27, the one listed tag without its own branch.
     */
    @Suppress("UNCHECKED_CAST")
    fun runAction() {
        when (tag) {
            // Reads the pinnable container composition local from the node into the ref;
            // BorderNode runs this inside observeReads so that read is tracked.
            0 -> {
                (first as Ref.ObjectRef<Any?>).element =
                    (second as BorderNode).currentValueOf(LocalPinnableContainer)
            }

            2 -> {
                val value = first as TextFieldValue
                val state = second as MutableState<TextFieldValue>
                // Writes back only when selection or composition differ, so a value that differs
                // from the stored one only in its text is not stored.
                if (value.selection == state.value.selection && value.composition == state.value.composition) {
                    return
                }
                state.value = value
            }

            5 -> {
                val record = first as ChangeRecord
                second as ChangeHolder
                ChangeRecord.applyChanges(record, null, null)
            }

            6 -> {
                val set = first as IdentityArraySet<Any>
                val composition = second as ControlledComposition
                val items = set.values
                val count = set.size
                // Reports each element as a write to the composition; only the first size slots of
                // values hold elements, and a null among them raises the exception below.
                for (i in 0 until count) {
                    val item = items[i]
                        ?: throw NullPointerException(
                            "null cannot be cast to non-null type T of androidx.compose.runtime.collection.IdentityArraySet"
                        )
                    composition.recordWriteOf(item)
                }
            }

            7 -> {
                (first as ChangeCallbacks).block.invoke(second as ChangeEvent)
            }

            // Hands the node's fetched focus properties back to the caller through the ref.
            8 -> {
                (first as Ref.ObjectRef<Any?>).element = (second as FocusTargetNode).fetchFocusProperties()
            }

            // Collects semantics from the layout node's modifier chain into the ref's
            // configuration, starting at the tail and moving toward the head through parent; the
            // head's aggregate child kind set lets the whole walk be skipped when no node in the
            // chain has the semantics bit.
            10 -> {
                val nodes = (second as LayoutNode).nodes
                val config = first as Ref.ObjectRef<SemanticsConfiguration>
                // 8 is the kind bit of semantics nodes
                if ((nodes.head.aggregateChildKindSet and 8) != 0) {
                    var node: Modifier.Node? = nodes.tail
                    while (node != null) {
                        if ((node.kindSet and 8) != 0) {
                            var current: Modifier.Node? = node
                            var stack: MutableVector<Modifier.Node>? = null
                            while (current != null) {
                                if (current is SemanticsModifierNode) {
                                    // Clearing swaps in a fresh configuration, so whatever nodes
                                    // visited earlier (those nearer the tail) already applied is
                                    // dropped.
                                    if (current.shouldClearDescendantSemantics) {
                                        val cleared = SemanticsConfiguration()
                                        config.element = cleared
                                        cleared.isClearingSemantics = true
                                    }
                                    if (current.shouldMergeDescendantSemantics) {
                                        config.element.isMergingSemanticsOfDescendants = true
                                    }
                                    // The node adds its properties to the current configuration,
                                    // which may be the fresh one just installed.
                                    with(current) { config.element.applySemantics() }
                                } else if ((current.kindSet and 8) != 0 && current is DelegatingNode) {
                                    var delegate = current.delegate
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.kindSet and 8) != 0) {
                                            // With exactly one match the delegate replaces current
                                            // and continue processes it without touching the
                                            // stack; from a second match on, current and every
                                            // further match are pushed, so two matches leave both
                                            // on the stack and current null.
                                            count++
                                            if (count == 1) {
                                                current = delegate
                                            } else {
                                                if (stack == null) {
                                                    stack = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
                                                }
                                                if (current != null) {
                                                    stack.add(current)
                                                    current = null
                                                }
                                                stack.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                // Takes the next pending node off the stack; the inner loop ends
                                // once this leaves current null.
                                current = stack.pop()
                            }
                        }
                        // Moves one step toward the head of the chain.
                        node = node.parent
                    }
                }
            }

            11 -> {
                val delegate = first as LayoutNodeLayoutDelegate
                // Places through the wrapping coordinator's placement scope when there is one,
                // otherwise through the owner's.
                val scope = delegate.outerCoordinator.wrappedBy?.placementScope
                    ?: delegate.layoutNode.requireOwner().placementScope
                val measurePass = second as LayoutNodeLayoutDelegate.MeasurePassDelegate
                val layerBlock = measurePass.lastLayerBlock
                // Repeats the measure pass's last placement, using a layer only when that
                // placement had a layer block.
                if (layerBlock == null) {
                    with(scope) {
                        delegate.outerCoordinator.place(measurePass.lastPosition, measurePass.lastZIndex)
                    }
                } else {
                    with(scope) {
                        delegate.outerCoordinator.placeWithLayer(
                            measurePass.lastPosition,
                            measurePass.lastZIndex,
                            layerBlock
                        )
                    }
                }
            }

            12 -> {
                (first as NodeCoordinator).drawContainedDrawModifiers(second as Canvas)
            }

            13 -> {
                val view = first as AndroidComposeView
                val holder = second as AndroidViewHolder
                view.androidViewsHandler.removeViewInLayout(holder)
                // holderToLayoutNode.remove returns the layout node paired with the holder, which
                // is then the key removed from layoutNodeToHolder, so both maps drop the pairing
                // in one step.
                view.androidViewsHandler.layoutNodeToHolder.remove(
                    view.androidViewsHandler.holderToLayoutNode.remove(holder)
                )
                // Restores automatic accessibility importance on the detached holder.
                ViewCompat.setImportantForAccessibility(holder, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_AUTO)
            }

            14 -> {
                val scope = first as ScrollObservationScope
                val horizontal = scope.horizontalScrollAxisRange
                val vertical = scope.verticalScrollAxisRange
                val oldX = scope.oldXValue
                val oldY = scope.oldYValue
                // Each delta is the axis range's current value minus the last recorded one, or 0
                // when the axis or its old value is missing; for example old 10 and current 25
                // give 15.
                val deltaX = if (horizontal != null && oldX != null) horizontal.value() - oldX else 0f
                val deltaY = if (vertical != null && oldY != null) vertical.value() - oldY else 0f
                // Only a nonzero movement on either axis triggers the accessibility updates.
                if (deltaX != 0f || deltaY != 0f) {
                    val accessibility = second as AndroidComposeViewAccessibilityDelegateCompat
                    val virtualNodeId =
                        accessibility.semanticsNodeIdToAccessibilityVirtualNodeId(scope.semanticsNodeId)
                    val focused =
                        accessibility.currentSemanticsNodes[accessibility.accessibilityFocusedVirtualViewId]
                    if (focused != null) {
                        // Refreshes the bounds of the accessibility-focused node so they follow
                        // the scroll; an IllegalStateException from this is swallowed.
                        try {
                            accessibility.currentlyFocusedANI?.setBoundsInScreen(accessibility.boundsInScreen(focused))
                        } catch (e: IllegalStateException) {
                            // ignored
                        }
                    }
                    accessibility.view.invalidate()
                    // Scroll ranges are queued per virtual node id only when the scrolled node is
                    // still among the current semantics nodes and has a layout node.
                    accessibility.currentSemanticsNodes[virtualNodeId]?.semanticsNode?.layoutNode?.let { layoutNode ->
                        if (horizontal != null) {
                            accessibility.pendingHorizontalScrollEvents[virtualNodeId] = horizontal
                        }
                        if (vertical != null) {
                            accessibility.pendingVerticalScrollEvents[virtualNodeId] = vertical
                        }
                        accessibility.notifySubtreeAccessibilityStateChangedIfNeeded(layoutNode)
                    }
                }
                // The old values are updated even when nothing moved, so the next call measures
                // from this one.
                if (horizontal != null) {
                    scope.oldXValue = horizontal.value()
                }
                if (vertical != null) {
                    scope.oldYValue = vertical.value()
                }
            }

            15 -> {
                val index = first as MutableIntState
                // Advances the index cyclically over the array, e.g. with size 3 an index of 2
                // goes back to 0; an empty array makes the modulo throw ArithmeticException.
                index.intValue = (index.intValue + 1) % (second as Array<*>).size
            }

            17 -> {
                (first as EntryStack).pop(second as NavEntry, false)
            }

            19 -> {
                (first as BluetoothLeScanner).stopScan(second as ScanCallbackWrapper)
            }

            20 -> {
                (first as BluetoothStateProvider).context.unregisterReceiver(second as BroadcastReceiver)
            }

            21 -> {
                AppLog.instance.debug("Going to stop discovery on current network")
                // The lock is released in finally, so it is let go even when stopping discovery
                // throws.
                try {
                    ((first as NsdDiscovery).managerProvider.invoke() as NsdManager)
                        .stopServiceDiscovery(second as NsdManager.DiscoveryListener)
                } finally {
                    (first as NsdDiscovery).lock.release()
                }
            }

            23 -> {
                val viewModel = (first as EditHomeSectionFragment).viewModel
                viewModel.onItemSelected(second as Section)
            }

            24 -> {
                val viewModel = (first as EditHomeSectionFragment).viewModel
                viewModel.onItemSelected(second as FavoriteItem)
            }

            25 -> {
                (first as (DataSourceKey) -> Any?).invoke(second as DataSourceKey)
            }

            26 -> {
                val control = second as VolumeControl
                // runBlocking holds the calling thread until sync returns; the captured callback
                // runs only when the level is TOO_LOUD.
                if (runBlocking { control.sync() } == VolumeLevel.TOO_LOUD) {
                    (first as () -> Any?).invoke()
                }
            }

            else -> {
                val owner = first as LifecycleOwner
                val control = second as VolumeControl
                // watch runs in the owner's lifecycle scope, so it is cancelled when that
                // lifecycle is destroyed rather than blocking the caller.
                owner.lifecycleScope.launch {
                    control.watch()
                }
            }
        }
    }

    /**
     * Entry point for every tag: the listed tags run runAction and yield Unit, tags 1, 3, 4, 16,
     * 18 and 22 return their own results, and any other tag falls to the paging-source branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (tag) {
            0, 2, 5, 6, 7, 8, 10, 11, 12, 13, 14, 15, 17, 19, 20, 21, 23, 24, 25, 26, 27 -> {
                runAction()
                return Unit
            }

            // A given rectangle wins; otherwise the result spans from the origin over the resolved
            // size, and null comes back when nothing resolves.
            1 -> {
                val bounds = first as Rect?
                if (bounds != null) {
                    return bounds
                }
                val coordinates = (second as FontSource).resolved() ?: return null
                return Rect(Offset.Zero, coordinates.size.toSize())
            }

            3 -> {
                val state = first as TextFieldState
                state.onImeActionPerformed.invoke((second as ImeOptions).imeAction)
                return true
            }

            // Computes the magnifier center for the dragged handle, giving Offset.Unspecified when
            // there is no drag position, no text, no handle or no layout.
            4 -> {
                val manager = first as TextFieldSelectionManager
                val magnifierSize = (second as MutableState<IntSize>).value
                val dragPosition = manager.currentDragPosition ?: return Offset.Unspecified
                val text = manager.state?.textDelegate?.text
                if (text == null || text.text.length == 0) {
                    return Offset.Unspecified
                }
                // Cursor and selection-start handles use the selection start; the end handle uses
                // its end.
                val rawOffset = when (manager.draggingHandle) {
                    null -> return Offset.Unspecified
                    Handle.Cursor, Handle.SelectionStart -> manager.value.selection.start
                    Handle.SelectionEnd -> manager.value.selection.end
                }
                val layoutResult = manager.state?.layoutResult ?: return Offset.Unspecified
                val transformedText = manager.state?.textDelegate?.text ?: return Offset.Unspecified
                // The raw offset is mapped into transformed text and clamped to its length so the
                // line lookup stays in range.
                val offset = manager.offsetMapping.originalToTransformed(rawOffset)
                    .coerceIn(0, transformedText.text.length)
                val dragX = layoutResult.translateDecorationToInnerCoordinates(dragPosition).x
                val layout = layoutResult.value
                val line = layout.getLineForOffset(offset)
                val lineLeft = layout.getLineLeft(line)
                val lineRight = layout.getLineRight(line)
                // x follows the drag but is held between the line's left and right edges,
                // whichever order they come in.
                val centerX = dragX.coerceIn(min(lineLeft, lineRight), max(lineLeft, lineRight))
                // The magnifier hides once the drag lies more than half its width beyond the line:
                // with edges 0 and 100, drag x 130 and width 40, the center is 100 and 30 exceeds
                // 20.
                if (abs(dragX - centerX) > magnifierSize.width / 2) {
                    return Offset.Unspecified
                }
                val lineTop = layout.getLineTop(line)
                // y is the vertical middle of the line.
                return Offset(centerX, (layout.getLineBottom(line) - lineTop) / 2 + lineTop)
            }

            16 -> {
                val context = first as Context
                val name = (second as NameHolder).name
                // For a name of settings the result is filesDir/datastore/settings.preferences_pb
                // under the application context.
                val fileName = "$name.preferences_pb"
                return File(context.applicationContext.filesDir, "datastore/$fileName")
            }

            18 -> {
                val decoderRef = Ref.ObjectRef<ImageDecoder?>()
                val request = first as DecodeRequest
                var source = request.source
                // Only file requests are checked; when the start of the data matches either
                // signature, the source is replaced by a buffered wrapper with resource access
                // before decoding.
                if (request.isFile) {
                    val head = source.buffer()
                    if (head.rangeEquals(0L, ImageSignatures.first) || head.rangeEquals(0L, ImageSignatures.second)) {
                        val buffered = ImageSignatureSource(source.buffer()).buffer()
                        val ctx = request.context.ctx
                        val resources = ResourceSource(ctx, 1)
                        source = BufferedDecodeSource(buffered, resources, null)
                    }
                }
                try {
                    val imageSource = DecodeRequest.toDecoderSource(first as DecodeRequest, source)
                    val decodeListener = DecodeListener(decoderRef, first as DecodeRequest, second as Ref.BooleanRef)
                    return ImageDecoder.decodeDrawable(imageSource, decodeListener)
                } finally {
                    // Whether decoding succeeds or throws, any decoder left in decoderRef is
                    // closed, and then the source.
                    decoderRef.element?.close()
                    source.close()
                }
            }

            22 -> {
                // Runs the transformed connectivity states on the IO dispatcher and shares them as
                // a StateFlow in the view model's scope, starting at null and stopping upstream
                // 5000 ms after the last subscriber leaves.
                val states = (first as ConnectivityChecker).states()
                return TransformedFlow(states, 26)
                    .flowOn(Dispatchers.IO)
                    .stateIn(
                        (second as MediaBrowserViewModel).viewModelScope,
                        SharingStarted.WhileSubscribed(5000),
                        null
                    )
            }

            else -> {
                // Builds a paging source over the user's custom radios ordered by creation date;
                // the single placeholder is bound to userId, and custom_radios is given as the
                // table list.
                val dao = (first as CustomRadioRepository).dao
                val userId = second as String
                val query = QueryHelper.acquire(
                    1,
                    "SELECT * FROM custom_radios WHERE user_id = ? ORDER BY custom_radio_creation_date"
                )
                query.bindString(1, userId)
                val tables = arrayOf("custom_radios")
                return CustomRadioPagingSource(dao, query, dao.database, tables)
            }
        }
    }
}
