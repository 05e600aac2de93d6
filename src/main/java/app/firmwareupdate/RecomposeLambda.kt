/*
 * A callback taking a Composer and an Int that composes FirmwareDescription for mode 0 and
 * UnsupportedModelText for any other mode.
 */
package app.firmwareupdate

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import helpers.FirmwareDescription
import kotlin.jvm.internal.Lambda
import ui.UnsupportedModelText

class RecomposeLambda(
    @JvmField val changedBits: Int,
    @JvmField val mode: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        when (mode) {
            // Both branches pass the stored changedBits with bit 0 set through updateChangedFlags,
            // so 0b0110 becomes 0b0111. The p2 argument is ignored.
            0 -> FirmwareDescription(p1, updateChangedFlags(changedBits or 0x00000001))
            else -> UnsupportedModelText(p1, updateChangedFlags(changedBits or 0x00000001))
        }
    }
}
