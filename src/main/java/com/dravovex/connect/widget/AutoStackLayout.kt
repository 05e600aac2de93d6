/*
 * A LinearLayout that lays its children out in a row and switches to a vertical stack when the row
 * does not fit its width. Every pass after a wider width turns it back into a row, and then the
 * fit check runs again. A child with the id spacer is shown or hidden with the orientation. After
 * each measure it also derives its own minimum height from the first one or two visible children.
 */
package com.dravovex.connect.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.dravovex.connect.R

class AutoStackLayout(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet,  0) {
    /**
     * Starting at -1 makes the first measure count as wider than before.
     */
    private var lastWidth: Int = -1

    private fun setStacked(stacked: Boolean) {
        orientation = if (stacked) VERTICAL else HORIZONTAL
        gravity = Gravity.CENTER

        //hide/show spacer view
        findViewById<View>(R.id.spacer)?.apply {
            // GONE drops the spacer from the stack so it leaves no gap, while INVISIBLE in a row
            // keeps its space.
            visibility = if (stacked) View.GONE else View.INVISIBLE
        }
    }

    /**
     * Clamps any negative minimum to 0 and passes positive values through.
     */
    override fun getMinimumHeight(): Int {
        val minimumHeight = super.getMinimumHeight()
        return if (minimumHeight <= 0) {
            0
        } else minimumHeight
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec)

        // reset to horizontal layout when measuring for wider container
        if (measuredWidth > lastWidth && orientation == VERTICAL) {
            setStacked(false)
        }
        lastWidth = measuredWidth

        val atMost = orientation == HORIZONTAL
        var reMeasure = false
        val widthMeasureSpecCorrected: Int
        // An EXACTLY width would let the row fill its space whether or not the children fit, so it
        // is measured AT_MOST with the same size and super can flag it as too small, then measured
        // again with the real spec.
        if (atMost && View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY) {
            widthMeasureSpecCorrected = View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.AT_MOST)
            reMeasure = true
        }
        else widthMeasureSpecCorrected = widthMeasureSpec

        super.onMeasure(widthMeasureSpecCorrected, heightMeasureSpec)

        // collapse auto stack layout after resizing to min width
        if (orientation == HORIZONTAL) {
            // The state bits above the low 24 equal MEASURED_STATE_TOO_SMALL when the children
            // want more width than is available, so the layout stacks and measures again.
            if (measuredWidthAndState and 0xffffff.inv() == 0x01000000) {
                setStacked(true)
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
            else if (reMeasure) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            }
        }

        // minimum height: paddingTop + first visible child's height and margins, then
        // either the second visible child's paddingTop + 16dp (stacked) or paddingBottom
        val firstVisibleChild = findVisibleChild()
        var minHeight = 0
        if (firstVisibleChild >= 0) {
            var v = getChildAt(firstVisibleChild)
            var lp = v.layoutParams as LayoutParams
            // For example, top padding 8, child height 48 and margins 4 and 4 give 64; stacked
            // with a second child padded 6 at density 2, it becomes 64 + 6 + 32 = 102.
            minHeight = (paddingTop + v.measuredHeight) + lp.topMargin + lp.bottomMargin

            if (orientation == VERTICAL) {
                // measure top padding of bottom view
                val secondVisibleChild = findVisibleChild(firstVisibleChild + 1)
                if (secondVisibleChild >= 0) {
                    v = getChildAt(secondVisibleChild)
                    minHeight += v.paddingTop + (resources.displayMetrics.density * 16).toInt()
                }
            }
            else minHeight += paddingBottom
        }
        // This runs after super has measured, so a new minimum takes effect in later passes, not
        // this one.
        if (minimumHeight != minHeight) {
            this.minimumHeight = minHeight
        }
    }

    // index of the first visible child at or after start, or -1
    private fun findVisibleChild(start: Int = 0): Int {
        for (index in start until childCount) {
            if (getChildAt(index).visibility == View.VISIBLE) {
                return index
            }
        }
        return -1
    }
}
