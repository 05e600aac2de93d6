/*
 * Acts as a function object bound to a TextFieldState, with the index selecting the action. Each
 * branch casts its one argument to the type it expects. Branch 1 creates or updates the
 * TextSubstitutionValue held in state.layoutState. The toggle only flips that value's flag and
 * then invalidates semantics, measurement and drawing.
 */
package textlayout

import graphics.ColorValue
import node.NodeInvalidator
import text.AnnotatedText
import app.dispatch2.DeviceConfig
import text.TextLayoutInput
import text.TextLayoutResult
import theme.FixedColorSource

// index 0 reports the current layout, 1 sets the substitution text, any other value toggles showing it
class TextLayoutCallback(val state: TextFieldState, val index: Int) : (Any?) -> Any? {
	override fun invoke(p1: Any?): Any? {
		var result: TextLayoutResult? = null
		when (index) {
			0 -> {
				val output = p1 as MutableList<Any?>
				val it = state.currentLayout().textLayoutResult
				// When no layout exists yet, nothing is added and false is returned.
				if (it != null) {
					val oldInput = it.input
					val layoutText = oldInput.text
					val style = state.style
					val colorSource = state.color
					// Copies every input of the current layout but swaps in state.style recoloured
					// from a FixedColorSource, or Unspecified when no colour is set. The request
					// and width are reused, so no new layout runs.
					val layoutInput = TextLayoutInput(
						text = layoutText,
						style = DeviceConfig.copyStyle(
							0,
							16777214,
							if (colorSource != null) (colorSource as FixedColorSource).color else ColorValue.Unspecified,
							0L,
							0L,
							0L,
							style,
							null,
							null,
							null,
							null
						),
						placeholders = oldInput.placeholders,
						maxLines = oldInput.maxLines,
						softWrap = oldInput.softWrap,
						overflow = oldInput.overflow,
						density = oldInput.density,
						layoutDirection = oldInput.layoutDirection,
						fontFamilyResolver = oldInput.fontFamilyResolver,
						constraints = oldInput.constraints
					)
					val request = it.request
					val size = it.width
					result = TextLayoutResult(layoutInput, request, size)
					output.add(result)
				}
				return result != null
			}

			1 -> {
				val text = p1 as AnnotatedText
				val layoutCache = state.layoutCache()
				if (layoutCache != null) {
					// An equal text changes nothing. A new text also refreshes every cache input
					// from state and clears the paragraph and result, so the next layout rebuilds
					// them.
					if (text != layoutCache.substitution) {
						layoutCache.substitution = text
						val textLayoutCache = layoutCache.layoutCache
						if (textLayoutCache != null) {
							textLayoutCache.text = text
							textLayoutCache.style = state.style
							textLayoutCache.fontFamilyResolver = state.fontFamilyResolver
							textLayoutCache.overflow = state.overflow
							textLayoutCache.softWrap = state.softWrap
							textLayoutCache.maxLines = state.maxLines
							textLayoutCache.minLines = state.minLines
							textLayoutCache.placeholders = state.placeholders
							textLayoutCache.paragraph = null
							textLayoutCache.textLayoutResult = null
						}
					}
				} else {
					val original = state.text
					val substitutionValue = TextSubstitutionValue(
						original = original,
						substitution = text
					)
					val newCache = TextLayoutCache(
						text = text,
						style = state.style,
						fontFamilyResolver = state.fontFamilyResolver,
						overflow = state.overflow,
						softWrap = state.softWrap,
						maxLines = state.maxLines,
						minLines = state.minLines,
						placeholders = state.placeholders
					)
					// Density comes from the current layout so that the new cache can build
					// paragraphs.
					newCache.setDensity(state.currentLayout().density)
					substitutionValue.layoutCache = newCache
					state.layoutState.value = substitutionValue
				}
				return true
			}

			else -> {
				val it = p1 as Boolean
				// Returns false without changing anything when no substitution has been set.
				if (state.layoutCache() == null) return false
				state.layoutCache()?.isShowingSubstitution = it
				NodeInvalidator.invalidateSemantics(state)
				NodeInvalidator.invalidateMeasurement(state)
				NodeInvalidator.invalidateDraw(state)
				return true
			}
		}
	}
}
