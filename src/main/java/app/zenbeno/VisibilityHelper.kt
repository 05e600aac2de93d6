package app.zenbeno

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

internal class VisibilityHelper(val prefsViewModel: StandbyViewModel) {

    /**
     * Returns false when the layout is invisible or gone, whatever its children show. An empty
     * array also returns false.
     */
    internal fun isAnyViewVisible(constraintLayout: ConstraintLayout, views: Array<View>): Boolean {
        return if (constraintLayout.visibility == View.VISIBLE) {
            views.any { it.visibility == View.VISIBLE }
        } else {
            false
        }
    }
}
