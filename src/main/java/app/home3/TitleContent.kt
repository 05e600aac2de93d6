/*
 * Replays ViewExtensions.SectionTitle with its captured arguments, passing isHighlighted through
 * k0.t_2.n with its lowest bit set and panelHeight last.
 */
package app.home3

import app.compose2.ViewExtensions

class TitleContent(val modifier: w0.p_2, val itemTitle: Int, val item: Long, val itemIndex: String, val isHighlighted: Int, val panelHeight: Int) : (k0.m_2, Int) -> Unit {
    override fun invoke(p1: k0.m_2, p2: Int) {
        ViewExtensions.SectionTitle(modifier, itemTitle, item, itemIndex, p1, k0.t_2.n(isHighlighted or 1), panelHeight)
    }
}
