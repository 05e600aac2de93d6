/*
 * Tracks whether the app has any started activity by counting start and stop callbacks, skipping
 * activities whose simple class name is in the ignored set. When the count goes from 0 to 1, the
 * shared detector's foreground flag becomes true, and when it returns to 0 the flag becomes false.
 * Each change is made under a lock on the detector and logged with the configured policy. The
 * other lifecycle callbacks do nothing.
 */
package app.foreground

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.logging.Logger3

class ForegroundTracker(
    private val state: LifecycleConfig,
    private val ignoredActivityNames: Set<String>,
) : Application.ActivityLifecycleCallbacks {

    private var startedCount = 0

    override fun onActivityStarted(activity: Activity) {
        val name = activity::class.java.simpleName
        if (name in ignoredActivityNames) return
        // The post-increment compares the old value, so only the first non-ignored start (0 → 1)
        // reports foreground.
        if (startedCount++ == 0) {
            val detector = state.foregroundDetector
            val policy = state.policy
            synchronized(detector) {
                Logger3.info("Application entered foreground (spec: $policy)")
                detector.foreground.value = true
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        val name = activity::class.java.simpleName
        if (name in ignoredActivityNames) return
        // The pre-decrement means only the stop that brings the count back to 0 reports
        // background; ignored names are skipped on both sides, so starts and stops stay paired.
        if (--startedCount == 0) {
            val detector = state.foregroundDetector
            val policy = state.policy
            synchronized(detector) {
                Logger3.info("Application entered background (spec: $policy)")
                detector.foreground.value = false
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // no impl
    }

    override fun onActivityPaused(activity: Activity) {
        // no impl
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
    ) {
        // no impl
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle,
    ) {
        // no impl
    }

    override fun onActivityDestroyed(activity: Activity) {
        // no impl
    }
}
