/*
 * A MotionLayout that routes touches inside the player wrapper by hand. If a clickable child or
 * the track seek bar outside the pass-through containers lies under the touch, dispatch runs as
 * normal. Otherwise, in the minimized or remoteTab state, a tap expands the player to fullScreen
 * or fullRemoteScreen. Interception takes vertical drags over the player away from the children.
 * Dispatch and interception keep separate down positions because each path records its own
 * ACTION_DOWN.
 */
package com.dravovex.connect.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import app.collections.util.AppHelpers
import com.dravovex.connect.R
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.children
import kotlin.math.abs

class NonInterceptingMotionLayout : MotionLayout {
    private var interceptDownX: Float = 0.toFloat()
    private var interceptDownY: Float = 0.toFloat()
    private var dispatchDownX: Float = 0.toFloat()
    private var dispatchDownY: Float = 0.toFloat()
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * NONE means no locking on first access, and the `!!` makes a layout without this id fail on
     * the first touch.
     */
    private val playerWraper: View by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.playerWrapper)!! }
    private val minimizedControls: View by lazy(LazyThreadSafetyMode.NONE) { findViewById<View>(R.id.minimizedControls)!! }

    // ids of views left out when looking for touchable children
    private val passThroughIds = AppHelpers.listOfArgs(
        R.id.fragmentContainer, R.id.sleep_timer_header,
        R.id.alarm_header, R.id.connectivity_errors, R.id.mainBottomBar
    )

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet, 0)

    /**
     * Searches depth first: clickable views and the seek bar are hit-tested, other view groups are
     * searched inside, and a pass-through id skips that view's whole subtree. It stops at the
     * first hit.
     */
    fun dispatchTouchToChildren(g: ViewGroup, ev: MotionEvent): Boolean {
        for (child in g.children.filter { it.id !in passThroughIds }) {
            val touched = if (child.isClickable || child.id == R.id.trackSeekBar) {
                isTouchInside(child, ev)
            } else if (child is ViewGroup) {
                dispatchTouchToChildren(child, ev)
            } else false
            if (touched) {
                return true
            }
        }
        return false
    }

    // whether the event lies within the bounds of the view
    fun isTouchInside(f: View, ev: MotionEvent): Boolean {
        val location = IntArray(2)
        f.getLocationInWindow(location) // Relative to window
        val wLocation = IntArray(2)
        this.getLocationInWindow(wLocation) // Relative to window
        // Event coordinates are relative to this layout, so the child's offset is its window
        // position minus this layout's. For example, a child at (100, 500) in a layout at (0, 200)
        // with size 50×40 is hit for x strictly between 100 and 150 and y strictly between 300 and
        // 340.
        val tLeft: Int = location[0] - wLocation[0]
        val tTop: Int = location[1] - wLocation[1]
        return ev.x > tLeft && ev.x < f.width + tLeft && ev.y > tTop && ev.y < f.height + tTop
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (isTouchInside(playerWraper, ev)) {
            if (dispatchTouchToChildren(this, ev)) {
                return super.dispatchTouchEvent(ev)
            }

            if (currentState == R.id.minimized || currentState == R.id.remoteTab) {
                when (ev.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // The down position is kept so the lift can be checked for a tap.
                        dispatchDownX = ev.x
                        dispatchDownY = ev.y
                        // Nothing under the bare player takes the touch-down, and the window
                        // delivers the lift only to a view that took it, so this layout takes it.
                        super.dispatchTouchEvent(ev)
                        return true
                    }

                    MotionEvent.ACTION_UP -> {
                        val upX = ev.x
                        val upY = ev.y
                        val deltaX: Float = dispatchDownX - upX
                        val deltaY: Float = dispatchDownY - upY

                        // It is a tap only if both displacements are within the slop. With a slop
                        // of 24, a touch down at (100, 100) and lifted at (110, 90) has deltas of
                        // -10 and 10, so the player expands.
                        if (abs(deltaX) <= touchSlop && abs(deltaY) <= touchSlop) {
                            when (currentState) {
                                R.id.minimized -> {
                                    transitionToState(R.id.fullScreen)
                                    return true
                                }

                                R.id.remoteTab -> {
                                    transitionToState(R.id.fullRemoteScreen)
                                    return true
                                }
                            }
                        }
                    }
                }
            }
        }

        // Touches outside the player, and any move or lift that is not a tap, fall through to
        // normal dispatch.
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (isTouchInside(playerWraper, event)) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    interceptDownX = event.x
                    interceptDownY = event.y
                }

                MotionEvent.ACTION_MOVE -> {
                    val upX = event.x
                    val upY = event.y
                    val deltaX = interceptDownX - upX
                    val deltaY = interceptDownY - upY

                    // Returning true here makes later events of the gesture go to this layout's
                    // own touch handling instead of the child.
                    if (abs(deltaY) > touchSlop && abs(deltaY) > abs(deltaX)) {
                        // intercept vertical drags
                        return true
                    }
                }
            }
        }
        return false
    }
}
