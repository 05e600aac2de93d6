/*
 * Holds styled text with placeholders and memoizes its paragraph and min intrinsic height for one
 * density. setDensity must first receive a non-null density, because resolveParagraph and
 * createLayoutResult dereference it with !!. layoutText builds a LayoutRequest from the cached
 * paragraph. createLayoutResult wraps such a request together with all inputs and a size clamped
 * to the constraints.
 */
package textlayout

import font.FontFamilyResolver
import app.collections.util.AppHelpers
import kotlin.math.min
import lists.EmptyList
import metrics.DisplayDensity
import metrics.LayoutDirection
import state.UploadState
import text.AnnotatedText
import app.dispatch2.DeviceConfig
import text.LayoutRequest
import text.Paragraph
import text.TextLayoutInput
import text.TextLayoutResult
import util.CoroutineAwaitUtil

class TextLayoutCache(
	var text: AnnotatedText,
	var style: DeviceConfig,
	var fontFamilyResolver: FontFamilyResolver,
	var overflow: Int,
	var softWrap: Boolean,
	var maxLines: Int,
	var minLines: Int,
	var placeholders: List<*>?
) {
	var intrinsics: HeaderItem? = null
	var densityKey = SizeUtils.Unspecified
	var density: DisplayDensity? = null
	var paragraph: Paragraph? = null
	var layoutDirection: LayoutDirection? = null
	var textLayoutResult: TextLayoutResult? = null
	var cachedWidth = -1
	var cachedHeight = -1

	fun getMinIntrinsicHeight(width: Int, layoutDirection: LayoutDirection): Int {
		val currentMinWidth = cachedWidth
		val currentMinHeight = cachedHeight
		// A memo hit needs a width equal to the stored one, and the stored width must not be the
		// -1 sentinel. Any other width lays the text out again and overwrites the single stored
		// pair.
		if (width == currentMinWidth && currentMinWidth != -1) {
			return currentMinHeight
		}
		val minHeight = AppHelpers.ceilToInt(
			layoutText(
				constraints = UploadState.makeConstraints(0, width, 0, Int.MAX_VALUE),
				layoutDirection = layoutDirection,
			).height
		)
		cachedWidth = width
		cachedHeight = minHeight
		return minHeight
	}

	fun layoutText(constraints: Long, layoutDirection: LayoutDirection): LayoutRequest {
		val resolvedParagraph = resolveParagraph(layoutDirection)
		val request = CoroutineAwaitUtil.finalConstraints(
			constraints,
			softWrap,
			overflow,
			resolvedParagraph.maxIntrinsicWidth,
		)
		return LayoutRequest(
			resolvedParagraph,
			request,
			if (softWrap || !UploadState.sameValue(overflow, 2)) maxLines.coerceAtLeast(1) else 1,
			UploadState.sameValue(overflow, 2)
		)
	}

	fun setDensity(density: DisplayDensity?) {
		val currentDensity = this.density
		val densityKey = if (density != null) SizeUtils.size(density.density, density.fontScale) else SizeUtils.Unspecified
		if (currentDensity == null) {
			this.density = density
			this.densityKey = densityKey
		} else if ((density == null || this.densityKey != densityKey).also {
				if (it) {
					this.density = density
					this.densityKey = densityKey
					paragraph = null
					textLayoutResult = null
					cachedWidth = -1
					cachedHeight = -1
				}
			}
		) {
		}
	}

	fun resolveParagraph(layoutDirection: LayoutDirection): Paragraph {
		var localParagraph = paragraph
		// A new Paragraph is built when none is cached, the direction has changed, or the cached
		// one is stale. Null placeholders become an empty list.
		if (localParagraph == null || layoutDirection != this.layoutDirection || localParagraph.isStale()) {
			this.layoutDirection = layoutDirection
			val paragraph = Paragraph(
				text,
				AppHelpers.mergeTextStyle(style, layoutDirection),
				placeholders ?: EmptyList,
				density!!,
				fontFamilyResolver,
			)
			this.paragraph = paragraph
			localParagraph = paragraph
		}
		paragraph = localParagraph
		return localParagraph
	}

	fun createLayoutResult(layoutDirection: LayoutDirection, constraints: Long, request: LayoutRequest): TextLayoutResult {
		// The reported width is the smaller of the max intrinsic width and the laid-out width. It
		// is rounded up and then clamped to constraints.
		val minWidth = min(request.intrinsics.maxIntrinsicWidth, request.width)
		// Worked case: a max intrinsic width of 120.4 and a laid-out width of 200 give 120.4. That
		// rounds up to 121 and is then clamped by the constraints together with the rounded-up
		// height.
		return TextLayoutResult(
			TextLayoutInput(
				text = text,
				style = style,
				placeholders = placeholders ?: EmptyList,
				maxLines = maxLines,
				softWrap = softWrap,
				overflow = overflow,
				density = density!!,
				layoutDirection = layoutDirection,
				fontFamilyResolver = fontFamilyResolver,
				constraints = constraints,
			),
			request,
			UploadState.constrainSize(
				constraints,
				AppHelpers.packInts2(AppHelpers.ceilToInt(minWidth), AppHelpers.ceilToInt(request.height))
			),
		)
	}
}
