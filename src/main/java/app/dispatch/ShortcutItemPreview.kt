/*
 * Composable lambda that draws AppHelpers.Divider again with the captured horizontal padding and
 * the captured flags, with the low bit set to force recomposition.
 */
package app.dispatch

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.collections.util.AppHelpers

class ShortcutItemPreview(private val type: Int, private val paddingHorizontal: Float) : Function2<Composer, Int, Unit> {

	override fun invoke(composer: Composer, stateInstance: Int) {
		AppHelpers.Divider(this.paddingHorizontal, composer, updateChangedFlags(this.type or 0x1))
	}
}
