/*
 * Recomposition lambda that re-invokes ResourceText with its captured modifier, value and flags.
 */
package app.compose

import app.collections.util.AppHelpers
import kotlin.jvm.internal.Lambda
import settings.ComposeRuntime
import settings.Composer
import ui.UiModifier

internal class ParamsLambda(private val modifier: UiModifier?, private val value: Int, private val changed: Int, private val flags: Int) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
	override fun invoke(composer: Composer, unused: Int) {

		// The incoming int is ignored; the captured changed value gets bit 1 set instead.
		AppHelpers.ResourceText(modifier, value, composer, ComposeRuntime.updateChangedFlags(changed or 1), flags)
	}
}
