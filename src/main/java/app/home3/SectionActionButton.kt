/*
 * Draws one 40-size icon button for a home section: actionKind 0 shows the edit icon, 1 the remove
 * icon, and any other value the add icon. Each branch builds a click modifier from a remembered
 * value and a callback. It then draws the icon with an accessibility text formatted with
 * sectionName. A null onClick falls back to the matching DefaultSectionActions action.
 */
package app.home3

import android.content.Context
import androidx.compose.foundation.a_2
import androidx.compose.foundation.layout.c_2
import app.upload.UploadState
import com.dravovex.connect.R
import h0.u_2
import p1.k_2

class SectionActionButton(
    val onClick: (() -> Unit)?,
    val context: Context,
    val sectionName: String,
    val actionKind: Int
) : (s.e0_2, k0.m_2, Int) -> Unit {
    override fun invoke(p1: s.e0_2, p2: k0.m_2, p3: Int) {
        when(actionKind) {
            0 -> drawActionButton(p1, p2)
            1 -> drawActionButton(p1, p2)
            else -> drawActionButton(p1, p2)
        }
    }

fun drawActionButton(p1: s.e0_2, p2: k0.m_2) {
    when (actionKind) {
        0 -> { // Edit
            val modifier = c_2.g(w0.m_2.b, 40f)
            // The K() result is reused unless it equals the k0.l_2.a marker. Each branch brackets
            // this between U, with its own constant, and t(false), so the three kinds keep
            // separate stored values.
            p2 as k0.r_2; p2.U(1014042657); val mb = p2.K(); val remember = if (mb === k0.l_2.a) s.v0_2.t(p2) else mb; p2.t(false)
            // For example, a null onClick with actionKind 0 falls back to
            // DefaultSectionActions.editAction.
            val iconClick = a_2.h(modifier, remember as w.m_2, u_2.a(false, 0f, p2, 6, 6), false, null, null, onClick ?: DefaultSectionActions.editAction, 28)
            // context.getString formats the string resource with sectionName, so each section's
            // button announces its own name.
            a_2.c(UploadState.loadPainter(R.drawable.ic_edit_home, p2), context.getString(R.string.home_edit_section_action_accessibility, sectionName), iconClick, null, k_2.b, 0f, null, p2, 24584, 104)
        }
        1 -> { // Remove
            val modifier = c_2.g(w0.m_2.b, 40f)
            p2 as k0.r_2; p2.U(1014043782); val mb = p2.K(); val remember = if (mb === k0.l_2.a) s.v0_2.t(p2) else mb; p2.t(false)
            val iconClick = a_2.h(modifier, remember as w.m_2, u_2.a(false, 0f, p2, 6, 6), false, null, null, onClick ?: DefaultSectionActions.removeAction, 28)
            a_2.c(UploadState.loadPainter(R.drawable.ic_action_minus_red, p2), context.getString(R.string.home_remove_section_action_accessibility, sectionName), iconClick, null, k_2.b, 0f, null, p2, 24584, 104)
        }
        else -> { // Add (fallback)
            val modifier = c_2.g(w0.m_2.b, 40f)
            p2 as k0.r_2; p2.U(1014044857); val mb = p2.K(); val remember = if (mb === k0.l_2.a) s.v0_2.t(p2) else mb; p2.t(false)
            val iconClick = a_2.h(modifier, remember as w.m_2, u_2.a(false, 0f, p2, 6, 6), false, null, null, onClick ?: DefaultSectionActions.addAction, 28)
            a_2.c(UploadState.loadPainter(R.drawable.ic_edit_add_button, p2), context.getString(R.string.home_add_section_action_accessibility, sectionName), iconClick, null, k_2.b, 0f, null, p2, 24584, 104)
        }
    }
}
}
