/*
 * Composable lambda that calls AppHelpers.ReorderableList again with its captured arguments,
 * passing along the composer and recomputed changed flags.
 */
package app.dispatch

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.collections.util.AppHelpers

class ShortcutItemContent(private val modifier: Modifier, private val owner: HomeState, private val paddingHorizontal: Float, private val paddingVertical: Float, private val content: Function3<Any?, Any?, Any?, Any?>, private val items: EditGridContent, private val list: Function2<Composer, Int, Unit>, private val type: Int, private val type2: Int) : Function2<Composer, Int, Unit> {

	override fun invoke(composer: Composer, stateInstance: Int) {
		// The low bit is set on the captured flags to force recomposition, as Compose restart
		// lambdas do; the stateInstance passed in is not used.
		val flags = updateChangedFlags(this.type or 0x1)
		val typeFlag = this.type2
		AppHelpers.ReorderableList(this.modifier, this.owner, this.paddingHorizontal, this.paddingVertical, this.content, this.items, this.list, composer, flags, typeFlag)
	}
}
