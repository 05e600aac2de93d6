/*
 * Function object that renders SoundOfLifeBanner with a stored modifier, the stored changed flags
 * with the low bit set, and the stored default flags; its changed argument is ignored.
 */
package app.home3

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.helpers2.SoundOfLifeBanner

class SoundOfLifeContentLambda(
    private val modifier: Modifier,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        SoundOfLifeBanner(
            modifier,
            composer,
            updateChangedFlags(changedFlags or 1),
            defaultFlags
        )
    }
}
