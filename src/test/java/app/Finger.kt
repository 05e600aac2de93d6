package app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManagerGlobal
import android.view.inspector.WindowInspector
import android.widget.TextView
import androidx.appcompat.view.menu.MenuView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowUiAutomation

/**
 * A finger's tap at the middle of [v], through the activity's window (or a dialog's, which is a [Window.Callback]
 * too): a view that lies outside the window, has no size or sits under another view is not reached, as on a phone.
 */
fun touch(activity: Window.Callback, v: View) {
    val loc = IntArray(2)
    v.getLocationInWindow(loc)
    touch(activity, loc[0] + v.width / 2f, loc[1] + v.height / 2f)
}

/** A finger's tap at ([x], [y]) in the activity's window, e.g. the middle of a Compose node's boundsInWindow. */
fun touch(activity: Window.Callback, x: Float, y: Float) {
    val t = SystemClock.uptimeMillis()
    activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
    activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0))
    shadowOf(Looper.getMainLooper()).idle()
}

/** A finger held on the middle of [v] past the long-press timeout while the looper runs, then lifted: a long press. */
fun press(activity: Window.Callback, v: View) {
    val loc = IntArray(2)
    v.getLocationInWindow(loc)
    val x = loc[0] + v.width / 2f
    val y = loc[1] + v.height / 2f
    val t = SystemClock.uptimeMillis()
    val held = ViewConfiguration.getLongPressTimeout() + 100L
    activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(held))
    activity.dispatchTouchEvent(MotionEvent.obtain(t, t + held, MotionEvent.ACTION_UP, x, y, 0))
    shadowOf(Looper.getMainLooper()).idle()
}

/** The child of [list] (a row as its window lays it out) that shows [text] in one of its TextViews, if any. */
fun rowOf(list: ViewGroup, text: String): View? {
    fun shows(v: View): Boolean = (v as? TextView)?.text?.toString() == text ||
        (v is ViewGroup && (0 until v.childCount).any { shows(v.getChildAt(it)) })
    return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.isShown && shows(it) }
}

/** A finger's tap on the row of [list] that shows [text], once scrolling [area] has brought it whole into the window. */
fun tapRow(activity: Window.Callback, list: ViewGroup, text: String, area: View = list) = touch(activity, scrollTo(activity, area) { rowOf(list, text) })

/** The button that shows the action [id] of [bar]'s menu, as its window lays it out (none while it sits in the overflow). */
fun actionOf(bar: Toolbar, id: Int): View? =
    menuView(bar)?.let { m -> (0 until m.childCount).map { m.getChildAt(it) }.firstOrNull { (it as? MenuView.ItemView)?.itemData?.itemId == id } }

/**
 * A finger's tap on [bar]'s overflow button, then on the entry [text] of the menu that opens in a popup window: the
 * screen hands that tap to the topmost window where it lands, as a phone's does.
 */
fun tapOverflowEntry(activity: Window.Callback, bar: Toolbar, text: String) {
    val m = menuView(bar)!!
    touch(activity, (0 until m.childCount).map { m.getChildAt(it) }.first { (it.layoutParams as ActionMenuView.LayoutParams).isOverflowButton })
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    val windows = WindowManagerGlobal.getInstance()
    fun find(v: View): View? = if ((v as? TextView)?.text?.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    val entry = find(windows.getRootView(windows.viewRootNames.last()))!!
    val loc = IntArray(2)
    entry.getLocationOnScreen(loc)
    val x = loc[0] + entry.width / 2f
    val y = loc[1] + entry.height / 2f
    val t = SystemClock.uptimeMillis()
    ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
    ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0))
    shadowOf(Looper.getMainLooper()).idle()
}

private fun menuView(bar: Toolbar): ActionMenuView? = (0 until bar.childCount).firstNotNullOfOrNull { bar.getChildAt(it) as? ActionMenuView }

/** A finger's drag from ([x], [y0]) to ([x], [y1]) through the window, held still at its end so that nothing flings on. */
fun drag(activity: Window.Callback, x: Float, y0: Float, y1: Float) {
    val t = SystemClock.uptimeMillis()
    activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0))
    for (i in 1..10) activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, 0))
    activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, x, y1, 0))
    activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x, y1, 0))
    shadowOf(Looper.getMainLooper()).idle()
}

/** A finger's drag from ([x0], [y]) to ([x1], [y]) through the window, as along a slider, lifted at its end. */
fun slide(activity: Window.Callback, x0: Float, x1: Float, y: Float) {
    val t = SystemClock.uptimeMillis()
    activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0))
    for (i in 1..10) activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y, 0))
    activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, x1, y, 0))
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * A finger's tap on the row of the popup on top (a toolbar's overflow menu, a spinner's list) that shows [text]: the
 * screen hands it to the topmost window there, as a popup's window has no Window.Callback. Fails if no row shows it.
 */
fun touchPopup(text: CharSequence) {
    fun find(v: View): View? = if (v is TextView && v.text.toString() == text.toString()) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    var row: View? = null
    // The popup opens and lays out as the screen draws.
    for (i in 1..50) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        row = WindowInspector.getGlobalWindowViews().lastOrNull()?.let(::find)?.takeIf { it.isShown && it.height > 0 } ?: continue
        break
    }
    val loc = IntArray(2)
    (row ?: throw AssertionError("no popup row shows $text")).getLocationOnScreen(loc)
    val x = loc[0] + row.width / 2f
    val y = loc[1] + row.height / 2f
    val t = SystemClock.uptimeMillis()
    ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
    ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0))
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * Drags [area] up (down when going [back]), as a finger scrolls a screen, until [target] gives a view that lies whole
 * in the window with the height it asks for (at least its minimum height), and gives that view; fails if scrolling
 * never gets it there.
 */
fun scrollTo(activity: Window.Callback, area: View, back: Boolean = false, target: () -> View?): View {
    val loc = IntArray(2)
    val seen = Rect()
    repeat(10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        target()?.takeIf { it.getGlobalVisibleRect(seen) && seen.width() == it.width && seen.height() == it.height }
            ?.takeIf { it.height > 0 && it.height >= it.minimumHeight }?.let { return it }
        area.getLocationInWindow(loc)
        drag(activity, loc[0] + area.width / 2f, loc[1] + area.height * (if (back) 0.2f else 0.8f), loc[1] + area.height * (if (back) 0.8f else 0.2f))
    }
    throw AssertionError("${target()} is not reached by scrolling: ${room(area, 5)}")
}

/** Lets [ms] pass while the screen draws (Robolectric draws no frames by itself; a MotionLayout moves as it draws). */
fun frames(activity: Activity, ms: Long = 1500) {
    val root = activity.window.decorView
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        root.draw(Canvas(Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)))
        Thread.sleep(20)
    }
}

/** How a screen shares its height: "id:height dp", [depth] levels down. */
fun room(v: View, depth: Int = 2): String {
    val d = v.resources.displayMetrics.density
    fun name(x: View) = runCatching { x.resources.getResourceEntryName(x.id) }.getOrDefault(x.javaClass.simpleName)
    fun walk(x: View, n: Int): String = "${name(x)}:${Math.round(x.height / d)}" +
        (if (n > 0 && x is ViewGroup && x.childCount > 0) (0 until x.childCount).map { x.getChildAt(it) }
            .filter { it.visibility == View.VISIBLE }.joinToString(", ", " [", "]") { walk(it, n - 1) } else "")
    return walk(v, depth)
}
