/*
 * A frame with two overlaid labels that share one title, where the selection state decides which
 * label is visible. INVISIBLE keeps both laid out, so the button keeps the same size when the
 * selection changes.
 */
package com.dravovex.connect.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.localization.ThemeResources
import com.dravovex.connect.R

class SettingSourceButton(
        context: Context,
        attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {
    private val enabledLabel: TextView
    private val disabledLabel: TextView
    private var selected = false

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_setting_source_button, this, true)
        enabledLabel = findViewById<TextView>(R.id.btnEnabled)!!
        disabledLabel = findViewById<TextView>(R.id.btnDisabled)!!

        attrs?.apply {
            // The title is read from the first attribute in ThemeResources.resourceIds, and the
            // typed array is recycled after use.
            val styleableAttributes = context.obtainStyledAttributes(attrs, ThemeResources.resourceIds)
            val title = styleableAttributes.getString(0)
            enabledLabel.text = title
            disabledLabel.text = title
            styleableAttributes.recycle()
        }

        // initial visibility for the current selection state
        enabledLabel.visibility = if (selected) VISIBLE else INVISIBLE
        // Selection starts false, so the disabled label shows until setIsSelectedItem is called.
        disabledLabel.visibility = if (selected) INVISIBLE else VISIBLE
    }

    fun setIsSelectedItem(a: Boolean) {
        selected = a
        enabledLabel.visibility = if (selected) VISIBLE else INVISIBLE
        disabledLabel.visibility = if (!selected) VISIBLE else INVISIBLE
    }
}
