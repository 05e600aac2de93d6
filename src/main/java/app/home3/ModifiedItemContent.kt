/*
 * Replays AppHelpers.AnimatedContentVisibility with the captured modifier, visibility flag and
 * content, passing changed through k0.t_2.n with its lowest bit set.
 */
package app.home3

import app.collections.util.AppHelpers

class ModifiedItemContent(
    val modifier: w0.p_2?,
    val isAnimationEnabled: Boolean,
    val content: (s.e0_2, k0.m_2, Int) -> Unit,
    val changed: Int,
    val open: Int
) : (k0.m_2, Int) -> Unit {
    override fun invoke(p1: k0.m_2, p2: Int) {
        AppHelpers.AnimatedContentVisibility(modifier, isAnimationEnabled, content, p1, k0.t_2.n(changed or 1), open)
    }
}
