package app.common

import android.view.View

/**
 * Function object chosen by kind. Kind 0 returns its argument unchanged. Any other kind casts the
 * argument to View, which fails for a non-View, and then returns false.
 */
private class ViewFilter private constructor(
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(view: Any?): Any? {
        return when (kind) {
            0 -> view
            else -> {
                view as View
                false
            }
        }
    }

    companion object {
        private val identity = ViewFilter(0)
        private val alwaysFalse = ViewFilter(1)
    }
}
