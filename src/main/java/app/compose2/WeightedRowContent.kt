/*
 * Recomposition lambda that calls ResultKt.weightedRow again with the arguments captured at
 * construction, so the same row can be redrawn when its scope restarts.
 */
package app.compose2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.crashreport.ResultKt
import kotlin.jvm.internal.Lambda
import ui.volume.RemoteStorageCallback

class WeightedRowContent(val modifier: Modifier, val weight: Float, val verticalAlignment: RemoteStorageCallback, val horizontalArrangement: RemoteStorageCallback, val content: Function3<*, *, *, *>, val changed: Int, val changed1: Int) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // The incoming flags are ignored. The stored changed value, with bit 1 set, is passed
        // through updateChangedFlags, and changed1 is passed as is.
        ResultKt.weightedRow(modifier, weight, verticalAlignment, horizontalArrangement, content, composer, updateChangedFlags(changed or 1), changed1)
    }

}
