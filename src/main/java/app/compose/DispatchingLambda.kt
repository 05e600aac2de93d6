/*
 * Recomposition lambda that re-invokes one of five text composables with the captured modifier,
 * text and flags. kind selects the target, and the composer's own changed argument is ignored.
 */
package app.compose

import crashreport.showText
import app.collections.util.AppHelpers
import kotlin.jvm.internal.Lambda
import settings.ComposeRuntime
import settings.Composer
import ui.UiModifier

internal class DispatchingLambda(private val modifier: UiModifier?, private val text: String, private val changed: Int, private val flags: Int, private val kind: Int) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
	override fun invoke(composer: Composer, unused: Int) {
		when (kind) {
			// Setting bit 1 in the captured changed value before updateChangedFlags makes every
			// branch pass the same adjusted flags; only the callee differs.
			0 -> AppHelpers.DisplayText(modifier, text, composer, ComposeRuntime.updateChangedFlags(changed or 1), flags)

			1 -> AppHelpers.showLabel(modifier, text, composer, ComposeRuntime.updateChangedFlags(changed or 1), flags)
			2 -> AppHelpers.showTitle(modifier, text, composer, ComposeRuntime.updateChangedFlags(changed or 1), flags)
			3 -> AppHelpers.showSubtitle(modifier, text, composer, ComposeRuntime.updateChangedFlags(changed or 1), flags)
			else -> showText(modifier, text, composer, ComposeRuntime.updateChangedFlags(changed or 1), flags)
		}
	}
}
