/*
 * Composable body lambda that renders one of two screens around an optional content callback, or
 * skips when nothing changed.
 */
package app.compose

import compose2.ContentDefaults
import app.collections.util.AppHelpers
import kotlin.jvm.internal.Lambda
import settings.Composer
import settings.ComposerImpl
import speaker.Sheet

internal class ContentLambda(private val content: Function0<Unit>?, private val kind: Int) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
	override fun invoke(composer: Composer, changed: Int) {
		when (kind) {
			0 -> {
				// With changed 2, (2 and 0xb) is 2, so a skipping composer jumps to the group end.
				// Any other bit pattern, such as 0, forces rendering.
				if (changed and 0xb != 2 || !(composer as ComposerImpl).skipping()) {
					AppHelpers.TroubleshootScreen(content!!, composer, 0)
				} else {
					composer.skipToGroupEnd()
				}
			}

			else -> {
				if (changed and 0xb != 2 || !(composer as ComposerImpl).skipping()) {
					// Mode 1 renders nothing when content is null, whereas mode 0 asserts it
					// non-null.
					if (content != null) {
						Sheet.Show(content, null, false, null, ContentDefaults.defaultContent, composer, 24576, 14)
					}
				} else {
					composer.skipToGroupEnd()
				}
			}
		}
	}
}
