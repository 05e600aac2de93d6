/*
 * Launches the app from StartActivity and prints the visible text of each screen it moves to, as a
 * walk-through rather than a check. Each activity is built with the intent that the previous one
 * started, for at most five hops. The walk stops when no activity was started or when the class
 * named in the intent cannot be loaded. The sign-in screen gets a wait for its landing view before
 * it is printed.
 */
package com.dravovex.connect

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dravovex.connect.features.start.StartActivity
import com.dravovex.connect.login.LoginOrSignUpActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Starts the app from its launcher under Robolectric, follows the screens it opens and prints
 * what each one shows. Run with `mvn -B test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
class RunApp {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun run() {
        var activity: Activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        printScreen(activity)
        // Follows each screen the current one opens, up to a few hops.
        repeat(5) {
            // repeat is inline, so this return leaves run() itself and ends the walk when nothing
            // was started.
            val next: Intent = shadowOf(activity).nextStartedActivity ?: return
            val name = next.component?.className ?: return
            println("-> opens $name")
            val target = try {
                Class.forName(name).asSubclass(Activity::class.java)
            } catch (e: ClassNotFoundException) {
                println("   ($name is not in the build)")
                return
            }
            // Passing the started intent gives the next activity the same extras and data that a
            // real start would.
            activity = Robolectric.buildActivity(target, next).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
            // The sign-in screen shows its landing once the region lookup has answered.
            if (activity is LoginOrSignUpActivity) waitFor("the landing") { activity.findViewById<View>(R.id.loginContactSupport) != null }
            printScreen(activity)
        }
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun printScreen(activity: Activity) {
        println("== ${activity.javaClass.name}${if (activity.isFinishing) " (finishing)" else ""}")
        printTexts(activity.window.decorView, "   ")
    }

    private fun printTexts(view: View, indent: String) {
        // A view that is not visible is skipped together with all of its children.
        if (view.visibility != View.VISIBLE) return
        // Blank or non-text views fall back to their content description.
        val text = (view as? TextView)?.text?.takeIf { it.isNotBlank() } ?: view.contentDescription
        if (!text.isNullOrBlank()) println("$indent$text")
        if (view is ViewGroup) {
            // The indent is passed on unchanged, so the printed texts form a flat list in
            // depth-first order.
            for (i in 0 until view.childCount) printTexts(view.getChildAt(i), indent)
        }
    }
}
