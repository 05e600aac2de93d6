/*
 * Recomposition lambda that re-invokes one of three switch-row composables with identical captured
 * arguments. kind 0 and 1 choose the first two; any other value picks SwitchRowSmall.
 */
package app.compose

import app.compose2.ViewExtensions
import kotlin.jvm.internal.Lambda
import settings.ComposeRuntime
import settings.Composer
import ui.UiModifier

internal class SwitchLambda(private val modifier: UiModifier?, private val value: Int, private val enabled: Boolean, private val onClick: () -> Unit, private val changed: Int, private val flags: Int, private val kind: Int) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
	override fun invoke(composer: Composer, unused: Int) {
		when (kind) {
			// The changed value passes through updateChangedFlags with bit 1 set, the same in each
			// branch.
			0 -> ViewExtensions.SwitchRow(modifier, value, enabled, onClick, composer, ComposeRuntime.updateChangedFlags(changed or 1), flags)

			1 -> ViewExtensions.SwitchRowAlt(modifier, value, enabled, onClick, composer, ComposeRuntime.updateChangedFlags(changed or 1), flags)
			else -> ViewExtensions.SwitchRowSmall(modifier, value, enabled, onClick, composer, ComposeRuntime.updateChangedFlags(changed or 1), flags)
		}
	}
}
