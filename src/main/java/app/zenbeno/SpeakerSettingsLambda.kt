/*
 * Index 0 re-requests layout of speakerPrefsList and returns Unit; any other index returns a new
 * VisibilityHelper.
 */
package app.zenbeno

import android.view.View
import com.dravovex.connect.R

class SpeakerSettingsLambda(
    private val fragment: ZenbeNoFragment,
    private val index: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (index) {
            0 -> {
                // Does nothing when the view or the list is absent.
                fragment.view?.findViewById<View?>(R.id.speakerPrefsList)?.requestLayout()
                Unit
            }
            else -> VisibilityHelper(fragment.viewModel)
        }
    }
}
