package app.settings2

import android.app.Activity
import android.app.Dialog
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.touch
import android.widget.TextView
import com.dravovex.connect.R
import com.dravovex.connect.main.MainWithPlayerActivity
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/*
 * A finger on the windows of the settings screens: an activity's, or a dialog's (a screen shown as a dialog, its
 * lists and buttons). [window] is the Activity or the Dialog, which hands a touch on to its views.
 */

/** Lets a screen's transition run out, as a user waits for a screen to come in before tapping in it. */
fun settle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
}

private val Window.Callback.root: View
    get() = (this as? Activity)?.window?.decorView ?: (this as Dialog).window!!.decorView

/** Taps the main screen's Settings tab through the window; the settings host. */
internal fun openSettingsTab(activity: MainWithPlayerActivity): MainSettingsFragment {
    touch(activity, activity.binding.mainBottomBar.findViewById(R.id.main_bottom_settings)!!)
    settle()
    return activity.supportFragmentManager.findFragmentByTag("SettingsFragment") as MainSettingsFragment
}

/**
 * Opens the speaker list from the settings tab's header and picks [entry] in the menu of the connected speaker's info
 * button; the settings host, which shows the screen the entry opens.
 */
internal fun openSpeakerMenu(activity: MainWithPlayerActivity, entry: String): MainSettingsFragment {
    val host = openSettingsTab(activity)
    touch(activity, host.childFragmentManager.findFragmentByTag("GeneralSettingsFragment")!!.requireView().findViewById(R.id.currentSpeaker)!!)
    settle()
    val speakers = host.childFragmentManager.findFragmentByTag("BrariViaFragment")!!.requireView()
    val end = System.currentTimeMillis() + 60_000
    while (speakers.findViewById<View>(R.id.infoIcon) == null && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    touch(activity, reveal(activity) { speakers.findViewById(R.id.infoIcon) })
    touchPopupItem(entry)
    return host
}

/** A finger's drag through [window], [dy] px up (negative: down), slow enough to leave no fling. */
fun swipe(window: Window.Callback, dy: Float) {
    val x = window.root.width / 2f
    val y = window.root.height * 0.6f
    val t = SystemClock.uptimeMillis()
    window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
    for (i in 1..20) window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 40L, MotionEvent.ACTION_MOVE, x, y - dy * i / 20, 0))
    for (i in 1..4) window.dispatchTouchEvent(MotionEvent.obtain(t, t + 800 + i * 50L, MotionEvent.ACTION_MOVE, x, y - dy, 0))
    window.dispatchTouchEvent(MotionEvent.obtain(t, t + 1050, MotionEvent.ACTION_UP, x, y - dy, 0))
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
}

/**
 * Swipes [window], as a finger scrolls, until the view [find] gives lies whole in sight; the view. A list fills in
 * as its rows load, so a missing view is first waited for, then looked for further down.
 */
fun reveal(window: Window.Callback, find: () -> View?): View {
    val loaded = System.currentTimeMillis() + 3_000
    while (find() == null && System.currentTimeMillis() < loaded) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }
    val step = 150 * window.root.resources.displayMetrics.density
    repeat(40) {
        val view = find()
        val seen = Rect()
        if (view != null && view.getGlobalVisibleRect(seen) && seen.width() == view.width && seen.height() == view.height) return view
        val below = view == null || IntArray(2).also { view.getLocationInWindow(it) }[1] > window.root.height / 2
        swipe(window, if (below) step else -step)
    }
    val view = find()
    val seen = Rect().takeIf { view?.getGlobalVisibleRect(it) == true }
    error("no swipe brings the view into sight: ${view?.let { "${it.width}x${it.height} at ${IntArray(2).also(it::getLocationInWindow).toList()}, seen $seen" }}")
}

/** The shown text view, this view or under it, that reads [text]. */
fun View.shownText(text: String): TextView? = when {
    !isShown -> null
    this is TextView && this.text?.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).shownText(text) }
    else -> null
}

/** Scrolls [window] to the text [text] under [root] and taps it; a screen it opens comes in. */
fun tapText(window: Window.Callback, root: View, text: String) {
    touch(window, reveal(window) { root.shownText(text) })
    settle()
}

/**
 * A finger's tap on the item [text] of the popup menu on screen. A popup is a window of its own; its root view is where
 * that window hands a touch.
 */
fun touchPopupItem(text: String) {
    val global = Class.forName("android.view.WindowManagerGlobal")
    val roots = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null)) as List<*>
    val (root, item) = roots.reversed().filterIsInstance<View>().firstNotNullOf { root -> root.shownText(text)?.let { root to it } }
    val loc = IntArray(2)
    item.getLocationInWindow(loc)
    val x = loc[0] + item.width / 2f
    val y = loc[1] + item.height / 2f
    val t = SystemClock.uptimeMillis()
    root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
    root.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0))
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    settle()
}
