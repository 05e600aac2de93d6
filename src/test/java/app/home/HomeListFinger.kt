package app.home

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.frames
import app.room
import org.robolectric.Shadows.shadowOf

/** The Compose nodes under [view] that show [text]. */
fun nodesWithText(view: View, text: String): List<SemanticsNode> {
    if (view is RootForTest) {
        val found = ArrayList<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) found += node
            node.children.forEach(::walk)
        }
        walk(view.semanticsOwner.unmergedRootSemanticsNode)
        return found
    }
    return (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { nodesWithText(group.getChildAt(it), text) } }.orEmpty()
}

/** The Compose view under [view] that holds [node]. */
private fun ownerOf(view: View, node: SemanticsNode): View? {
    fun SemanticsNode.holds(): Boolean = layoutInfo === node.layoutInfo || children.any { it.holds() }
    if (view is RootForTest) return view.takeIf { it.semanticsOwner.unmergedRootSemanticsNode.holds() }
    return (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { ownerOf(group.getChildAt(it), node) } }
}

/**
 * The middle of the node [find] picks under [view], in the window, once it lies in [view]'s part of the window;
 * a finger's swipe across [view] scrolls it there. A view with no room on the screen never shows it, and a view
 * lying over it takes the tap.
 */
fun reach(activity: Activity, view: View, what: String, find: () -> SemanticsNode?): Offset {
    var down = true
    val end = System.currentTimeMillis() + 15_000
    while (true) {
        check(System.currentTimeMillis() < end) { "timed out waiting for $what on the screen: ${room(activity.window.decorView, 9)}" }
        // The screen draws as a phone's does, which lays out what has changed.
        frames(activity, 60)
        val shown = Rect()
        val at = find()?.boundsInWindow?.center
        if (!view.getGlobalVisibleRect(shown)) continue
        if (at != null && shown.contains(at.x.toInt(), at.y.toInt())) {
            // A node whose view the screen has not yet laid out to its new size lies outside that view: no tap reaches it.
            if (ownerOf(view, find()!!)?.let { owner -> Rect().also { owner.getGlobalVisibleRect(it) }.contains(at.x.toInt(), at.y.toInt()) } == true) return at
            continue
        }
        // A node not yet shown is looked for further down and, once the list ends there, further up.
        when {
            at != null -> down = at.y > shown.centerY()
            !view.canScrollVertically(if (down) 1 else -1) -> down = !down
        }
        swipe(activity, shown, if (down) -1 else 1)
    }
}

/** A finger's slow swipe through the window from the middle of [area], a third of its height up (-1) or down (1). */
private fun swipe(activity: Activity, area: Rect, dir: Int) {
    val t = SystemClock.uptimeMillis()
    fun send(action: Int, time: Long, dy: Float) =
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + time, action, area.exactCenterX(), area.exactCenterY() + dir * dy, 0))
    send(MotionEvent.ACTION_DOWN, 0, 0f)
    for (step in 1..10) send(MotionEvent.ACTION_MOVE, step * 20L, area.height() / 30f * step)
    send(MotionEvent.ACTION_UP, 500, area.height() / 3f)
    shadowOf(Looper.getMainLooper()).idle()
}
