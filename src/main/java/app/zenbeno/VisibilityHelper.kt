/*
 * Answers whether views are shown and hides a view. The class method looks at the children only
 * while the parent layout is visible. The top-level function forwards to the companion's vararg
 * check.
 */
package app.zenbeno

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class VisibilityHelper(val viewModel: StandbyViewModel) {

    /**
     * A hidden or gone parent gives false without checking any child, even one marked visible.
     */
    internal fun isAnyViewVisible(constraintLayout: ConstraintLayout, views: Array<View>): Boolean {
        return if (constraintLayout.visibility == View.VISIBLE) {
            views.any { it.visibility == View.VISIBLE }
        } else {
            false
        }
    }

    companion object {
        /** Whether any of [views] is shown. */
        fun anyVisible(vararg views: View): Boolean = views.any { it.visibility == View.VISIBLE }
    }
}

/** Whether any of [views] is shown. */
internal fun isAnyViewVisible(vararg views: View): Boolean = VisibilityHelper.anyVisible(*views)

/**
 * GONE rather than INVISIBLE, so the view also gives up its layout space.
 */
internal fun View.hide() {
    visibility = View.GONE
}
