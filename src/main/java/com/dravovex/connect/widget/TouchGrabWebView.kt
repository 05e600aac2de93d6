/*
 * A WebView that records where each touch went down and sorts drags by how far they moved. Once a
 * drag passes the touch slop horizontally, it asks its ancestors to stop intercepting, so the page
 * keeps horizontal swipes. A drag past the slop only vertically is consumed before the WebView's
 * own handling sees it.
 */
package com.dravovex.connect.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.webkit.WebView
import kotlin.math.abs

class TouchGrabWebView(context: Context, attributeSet: AttributeSet?) : WebView(context, attributeSet, 0) {
    private var downX: Float = 0.toFloat()
    private var downY: Float = 0.toFloat()
    private val touchSlop: Int

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                val deltaX: Float = downX - event.x
                val deltaY: Float = downY - event.y

                // Horizontal is checked first, so with a slop of 16 a drag of 20 across and 40
                // down counts as horizontal.
                if (abs(deltaX) > touchSlop) {
                    requestDisallowInterceptTouchEvent(true)
                } else if (abs(deltaY) > touchSlop) {
                    // consume vertical drags without passing them to the web view
                    return true
                }
            }

        }
        // Touch-downs, moves within the slop and horizontal moves all reach the WebView.
        return super.onTouchEvent(event)
    }
}
