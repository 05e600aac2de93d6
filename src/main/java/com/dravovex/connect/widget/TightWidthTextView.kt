package com.dravovex.connect.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.ceil

/**
 * A text view whose width shrinks to its longest wrapped line. A plain TextView that wraps keeps
 * the full width it was offered, which leaves a gap before a view placed at its end (the info
 * buttons beside the EQ setting titles).
 */
class TightWidthTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val layout = layout ?: return
        if (layout.lineCount < 2) return
        var widest = 0f
        for (line in 0 until layout.lineCount) {
            widest = maxOf(widest, layout.getLineWidth(line))
        }
        val width = ceil(widest).toInt() + compoundPaddingLeft + compoundPaddingRight
        if (width < measuredWidth) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec)
        }
    }
}
