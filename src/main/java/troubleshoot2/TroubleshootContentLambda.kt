/*
 * Packs a label, a click action and a kind number into a two-argument function; invoking it draws
 * one of three buttons, chosen by kind.
 */
package troubleshoot2

import buttons.LabelButtons
import app.settings.m_2
import app.settings.t_2

class TroubleshootContentLambda(
    @JvmField val label: String,
    @JvmField val onClick: () -> Unit,
    @JvmField val changedFlags: Int,
    @JvmField val kind: Int
) : Function2<m_2, Int, Unit> {

    fun recompose(composer: m_2, changed: Int) {
        // Kind 0 draws the troubleshoot button, 1 the primary label button, and any other value
        // the secondary one.
        when (kind) {
            0 -> TroubleshootContent.TroubleshootButton(label, onClick, composer, t_2.n(changedFlags or 1))
            1 -> LabelButtons.primaryLabelButton(label, onClick, composer, t_2.n(changedFlags or 1))
            else -> LabelButtons.secondaryLabelButton(label, onClick, composer, t_2.n(changedFlags or 1))
        }
    }

    override fun invoke(p1: m_2, p2: Int) {
        when (kind) {
            0 -> recompose(p1, p2)
            1 -> recompose(p1, p2)
            else -> recompose(p1, p2)
        }
    }
}
