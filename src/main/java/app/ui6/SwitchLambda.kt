/*
 * Performs one of several unrelated actions chosen by switchId on three stored values, receiver,
 * argument and extra, which each branch casts to its own types. An id paired with values of other
 * types ends in ClassCastException. invoke returns the results for ids 0 and 1, forwards ids 2 to
 * 13 to runAction and returns Unit, and sends 14 and every other id to resolveList.
 */
package app.ui6

import actions.ActionTarget
import actions.ActionsFragment
import actions.RunActionTask
import android.widget.ImageButton
import android.widget.LinearLayout
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.dravovex.connect.R
import com.dravovex.streamunlimitedapi.model.ApiEventSubscribe
import com.dravovex.streamunlimitedapi.model.base.ApiNetworkScanResult
import databinding.CheckboxRowBinding
import databinding.WifiPasswordBinding
import dialog.PickerDialogs
import entries.EntryItem
import app.events.EventQueue
import app.events.UnsubscribeAction
import info.InfoEntry
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import app.settings.h1_2
import app.settings.o3_2
import kotlin.jvm.internal.Lambda
import model.NamedEntry
import pick.SelectableEntry
import picker.PickerOption
import pickview.SelectableViewHolder
import preferences.PreferencesFragment
import queue.QueueEntry
import queueview.QueueEntryViewHolder
import r1.l0_2
import r1.s0_2
import reorder.ReorderState
import app.speaker.state.w2_2
import selection.SelectionFragment
import app.compose2.ViewExtensions
import wifi.ConnectTask
import wifi.ConnectingState
import wifi.WifiSetupFragment

class SwitchLambda(
    val receiver: Any?,
    val argument: Any?,
    val extra: Any?,
    val switchId: Int,
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Both branches call S on the b of receiver cast to yl.g_2. For id 14, extra is a String and
     * argument the fallback list, which is used when b is null or S yields null. Each element is
     * then cast to X509Certificate, so any other certificate type throws. For other ids, b must be
     * non-null or !! throws.
     */
    private fun resolveList(): List<*> {
        val pinner = receiver as yl.g_2
        return when (switchId) {
            14 -> {
                val fallback = argument as List<Certificate>
                val certificates = pinner.b?.S(extra as String, fallback) ?: fallback
                certificates.map { it as X509Certificate }
            }
            else -> pinner.b!!.S((extra as yl.a_2).i.d, (argument as yl.q_2).a())
        }
    }

    override fun invoke(): Any? {
        return when (switchId) {
            0 -> {
                // Returns a new y.n_2 built from the state, extra, the value read from receiver at
                // this moment, and a z.o0_2 made from that value and the current value of
                // state.c.e.
                val value = (receiver as o3_2<*>).value as y.g_2
                val state = argument as y.h0_2
                val keyIndexMap = z.o0_2(state.c.e.value as qk.h_2, value)
                y.n_2(state, value, extra as y.c_2, keyIndexMap)
            }
            1 -> {
                val node = receiver as a0.m_2
                // When J0 yields null the branch returns null without touching the responder.
                val rect = a0.m_2.J0(node, argument as p1.t_2, extra as () -> Any?)
                if (rect != null) {
                    val responder = node.z as v.s_2
                    // A G equal to 0L counts as parents not yet placed, so the branch throws
                    // instead of producing a rect.
                    if (l2.k_2.a(responder.G, 0L)) {
                        throw IllegalStateException("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // The result is rect.f applied to the two offset components from M0, each
                    // negated, so components reading 10 and 4 give s7.a_2.m(-10, -4).
                    val offset = responder.M0(responder.G, rect)
                    rect.f(s7.a_2.m(-b1.c_2.d(offset), -b1.c_2.e(offset)))
                } else {
                    null
                }
            }
            // Ids 2 to 13 each call runAction, which switches on the same id, and return Unit.
            2 -> {
                runAction()
                Unit
            }
            3 -> {
                runAction()
                Unit
            }
            4 -> {
                runAction()
                Unit
            }
            5 -> {
                runAction()
                Unit
            }
            6 -> {
                runAction()
                Unit
            }
            7 -> {
                runAction()
                Unit
            }
            8 -> {
                runAction()
                Unit
            }
            9 -> {
                runAction()
                Unit
            }
            10 -> {
                runAction()
                Unit
            }
            11 -> {
                runAction()
                Unit
            }
            12 -> {
                runAction()
                Unit
            }
            13 -> {
                runAction()
                Unit
            }
            14 -> resolveList()
            else -> resolveList()
        }
    }

    /**
     * Handles ids 2 to 12 in their own branches. Every other id, including one set for invoke's
     * other branches, takes the final unsubscribe branch.
     */
    fun runAction() {
        when (switchId) {
            2 -> {
                val passDelegate = receiver as l0_2
                val layoutDelegate = passDelegate.H
                // Before the pass, j is reset. Each child's r moves into q, r becomes
                // Int.MAX_VALUE and an s of 2 becomes 3.
                layoutDelegate.j = 0
                val children = layoutDelegate.a.u()
                val childCount = children.c
                // The count check guards the do-while, whose body always runs once and would
                // otherwise read content[0] of an empty vector.
                if (childCount > 0) {
                    val content = children.a
                    var index = 0
                    do {
                        val child = (content[index] as androidx.compose.ui.node.a_2).H.p!!
                        child.q = child.r
                        child.r = Int.MAX_VALUE
                        if (child.s == 2) {
                            child.s = 3
                        }
                    } while (++index < childCount)
                }
                // All later steps, including argument's u0().e(), run between H(r1.f_2.c) and
                // H(r1.f_2.d).
                passDelegate.H(r1.f_2.c)
                val lookahead = passDelegate.h().R
                // A lookahead's q flag is copied onto each child lookahead in extra's list before
                // e() and reset to false afterwards, so it holds only during e().
                if (lookahead != null) {
                    val placingFlag = lookahead.q
                    val nodes = (extra as r1.o0_2).a.m()
                    val size = nodes.size
                    for (i in 0 until size) {
                        val childLookahead = (nodes[i] as androidx.compose.ui.node.a_2).G.c.K0()
                        if (childLookahead != null) {
                            childLookahead.q = placingFlag
                        }
                    }
                }
                (argument as s0_2).u0().e()
                if (passDelegate.h().R != null) {
                    val nodes = (extra as r1.o0_2).a.m()
                    val size = nodes.size
                    for (i in 0 until size) {
                        val childLookahead = (nodes[i] as androidx.compose.ui.node.a_2).G.c.K0()
                        if (childLookahead != null) {
                            childLookahead.q = false
                        }
                    }
                }
                val placedChildren = passDelegate.H.a.u()
                val placedCount = placedChildren.c
                // q0 runs only for children whose r is Int.MAX_VALUE after e() but was something
                // else before. An r of 3 before gives q = 3, and q0 runs if r is still
                // Int.MAX_VALUE. A child that started at Int.MAX_VALUE never qualifies.
                if (placedCount > 0) {
                    val content = placedChildren.a
                    var index = 0
                    do {
                        val child = (content[index] as androidx.compose.ui.node.a_2).H.p!!
                        val previous = child.q
                        val current = child.r
                        if (previous != current && current == Int.MAX_VALUE) {
                            child.q0()
                        }
                    } while (++index < placedCount)
                }
                passDelegate.H(r1.f_2.d)
            }
            3 -> {
                val view = receiver as s1.a_2
                view.removeOnAttachStateChangeListener(argument as k.f_2)
                val listener = extra as w2_2
                ac.b0_2.x0(view).a.remove(listener)
            }
            4 -> {
                // If the dragged item, the target index or the drop slot is null, the drag ends
                // with finishDrag(false) and no move is reported.
                val state = receiver as ReorderState
                val item = state.draggedItem()
                val value = state.targetIndex.value as Int?
                val dropSlot = state.dropSlot()
                if (item != null && value != null && dropSlot != null) {
                    // -5 and -10 mark the two special drop slots
                    if (dropSlot == -5) {
                        // Slot -5 from the index just before the divider, or slot -10 from an
                        // index equal to extra's list size, ends the drag unmoved.
                        if (value == state.dividerIndex() - 1) {
                            state.finishDrag(false)
                            return
                        }
                    } else if (dropSlot == -10) {
                        val size = ((extra as h1_2<*>).value as List<*>).size
                        if (value == size) {
                            state.finishDrag(false)
                            return
                        }
                    }
                    // pastDivider is false for slot -5, true for -10, and otherwise true when the
                    // slot is at or beyond the divider.
                    val pastDivider = dropSlot != -5 && (dropSlot == -10 || dropSlot >= state.dividerIndex())
                    var from = value
                    if (from > state.dividerIndex()) {
                        from--
                    }
                    // to is one more than o9.b_2.i0 of extra's list for slot -10, and dividerIndex
                    // + 1 for slot -5. Otherwise it is the slot, lowered by one past the divider,
                    // or at the divider slot itself when the item comes from before it. With
                    // divider 4, value 6 and slot 2, the callback gets (5, 2, false), since from
                    // drops by one above the divider. With value 1 and slot 4, it gets (1, 3,
                    // true).
                    val to: Int
                    if (dropSlot == -10) {
                        to = o9.b_2.i0((extra as h1_2<*>).value as List<*>) + 1
                    } else if (dropSlot != -5) {
                        val divider = state.dividerIndex()
                        if (dropSlot == divider) {
                            to = if (value < state.dividerIndex()) dropSlot - 1 else dropSlot
                        } else {
                            to = if (dropSlot > state.dividerIndex()) dropSlot - 1 else dropSlot
                        }
                    } else {
                        to = state.dividerIndex() + 1
                    }
                    (argument as (Int, Int, Boolean) -> Any?).invoke(from, to, pastDivider)
                    // finishDrag(true) runs only after the callback has received the move.
                    state.finishDrag(true)
                } else {
                    state.finishDrag(false)
                }
            }
            5 -> {
                val fragment = receiver as SelectionFragment
                val entries = argument as List<NamedEntry>
                val selectedEntry = extra as NamedEntry?
                val fragmentManager = fragment.V()
                // Each entry fills both label positions of its PickerOption with its name. A null
                // extra leaves nothing preselected.
                val options = entries.map { PickerOption(it.name, it.name, it) }
                var selected: PickerOption? = null
                if (selectedEntry != null) {
                    selected = PickerOption(selectedEntry.name, selectedEntry.name, selectedEntry)
                }
                PickerDialogs.show(fragmentManager, options, selected)
            }
            6 -> {
                val fragment = receiver as ActionsFragment
                // RunActionTask, holding the fragment, target and entry, goes to l_2.N with the
                // scope ia.m1_2.E0 derives from the fragment's d().
                val scope = ia.m1_2.E0(fragment.d())
                kotlin.jvm.internal.l_2.N(
                    scope,
                    null,
                    0,
                    RunActionTask(fragment, argument as ActionTarget, extra as EntryItem, null),
                    3
                )
            }
            7 -> {
                val entry = receiver as QueueEntry
                // The icon follows the selected flag before extra's callback runs. A selected
                // entry gets ic_queue_select_normal.
                val icon = if (entry.selected) R.drawable.ic_queue_select_normal else R.drawable.ic_queue_selected
                ((argument as QueueEntryViewHolder).binding.selectButton as ImageButton).setImageResource(icon)
                (extra as (Any?) -> Any?).invoke(entry)
            }
            8 -> {
                val onInfoClick = receiver as (Any?, Any?) -> Any?
                val infoId = (argument as InfoEntry).infoId()
                val infoIcon = extra as ImageButton
                onInfoClick.invoke(infoId, infoIcon)
            }
            9 -> {
                val fragment = receiver as WifiSetupFragment
                val results = argument as List<ApiNetworkScanResult>
                val current = extra as ApiNetworkScanResult?
                val fragmentManager = fragment.V()
                // Each scan result, and the current one, needs non-null ssid and bssid, or !!
                // throws NullPointerException.
                val options = results.map { PickerOption(it.ssid!!, it.bssid!!, it) }
                var selected: PickerOption? = null
                if (current != null) {
                    selected = PickerOption(current.ssid!!, current.bssid!!, current)
                }
                PickerDialogs.show(fragmentManager, options, selected)
            }
            10 -> {
                val binding = receiver as WifiPasswordBinding
                // Trimming comes before the length check, so '  abc1234 ' counts as 7 characters
                // and nothing happens. A null network also does nothing.
                val password = (binding.passwordInput as TextInputEditText).text.toString().trim()
                val result = argument as ApiNetworkScanResult?
                if (result != null && password.length >= 8) {
                    val fragment = extra as WifiSetupFragment
                    val viewModel = fragment.viewModel
                    // ConnectingState is set before ConnectTask is handed to l_2.N, and the
                    // keyboard is hidden afterwards.
                    viewModel.setState(ConnectingState(result))
                    kotlin.jvm.internal.l_2.N(ac.b0_2.B0(viewModel), null, 0, ConnectTask(viewModel, result, password, null), 3)
                    ViewExtensions.hideKeyboard(binding.passwordInput as TextInputEditText)
                    (binding.container as LinearLayout).invalidate()
                }
            }
            11 -> {
                val entry = receiver as SelectableEntry
                val icon = if (entry.selected) R.drawable.ic_queue_select_normal else R.drawable.ic_queue_selected
                (argument as SelectableViewHolder).binding.selectButton.setImageResource(icon)
                (extra as (Any?) -> Any?).invoke(entry.value)
            }
            12 -> {
                val box = receiver as MaterialCheckBox
                // This read value goes to the row binding and onto the view model before refresh,
                // so refresh sees it.
                val checked = box.isChecked
                box.isChecked = checked
                val fragment = argument as PreferencesFragment
                val binding = extra as CheckboxRowBinding
                PreferencesFragment.applyChecked(binding, checked)
                val viewModel = fragment.viewModel
                viewModel.checked = checked
                viewModel.refresh()
            }
            else -> {
                System.currentTimeMillis()
                // The final branch wraps the queue, old subscription and old listener in an
                // UnsubscribeAction and passes it to l_2.V with the queue's scope.
                val queue = receiver as EventQueue
                val oldEventSubscribe = argument as ApiEventSubscribe
                val oldListener = extra as (Any?) -> Any?
                val action = UnsubscribeAction(queue, oldEventSubscribe, oldListener, null)
                kotlin.jvm.internal.l_2.V(queue.scope, action)
            }
        }
    }
}
