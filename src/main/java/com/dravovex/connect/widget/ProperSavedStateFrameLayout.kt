package com.dravovex.connect.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The root of the create-playlist dialog's input, a plain frame around the name field.
 */
class ProperSavedStateFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)
