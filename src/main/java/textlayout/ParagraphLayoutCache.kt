/*
 * Caches a plain-text paragraph and its measured height so that repeated measure passes can reuse
 * them. setDensity must run before any layout, because resolveParagraph dereferences density with
 * !!. After that, setDensity clears every cached result whenever the density key changes.
 * getMinIntrinsicHeight lays the text out through layoutText. layoutText gets its paragraph from
 * resolveParagraph, which rebuilds it only when none exists, the direction differs, or the
 * paragraph is stale.
 */
package textlayout

import app.compat.CompatHelper
import font.FontFamilyResolver
import app.collections.util.AppHelpers
import lists.EmptyList
import metrics.DisplayDensity
import metrics.LayoutDirection
import platform.ParagraphImpl
import state.UploadState
import app.dispatch2.DeviceConfig
import text.ParagraphLayoutInfo
import text.ParagraphMetrics
import util.CoroutineAwaitUtil

class ParagraphLayoutCache(
	var text: String,
	var style: DeviceConfig,
	var fontFamilyResolver: FontFamilyResolver,
	var overflow: Int,
	var softWrap: Boolean,
	var maxLines: Int,
	var minLines: Int
) {
	var density: DisplayDensity? = null
	var textLayout: ParagraphLayoutInfo? = null
	var hasLayout = false
	var intrinsics: HeaderItem? = null
	var paragraph: ParagraphMetrics? = null
	var layoutDirection: LayoutDirection? = null
	var lastSize: Long = SizeUtils.Unspecified
	var lastMinWidth = AppHelpers.packInts2(0, 0)
	var lastDensityKey: Long = CompatHelper.fixedConstraints(0, 0)
	var cachedWidth = -1
	var cachedHeight = -1

	fun getMinIntrinsicHeight(width: Int, layoutDirection: LayoutDirection): Int {
		val currentMinWidth = cachedWidth
		val currentMinHeight = cachedHeight
		// -1 marks an empty memo. A hit needs the same width: a second call at width 300 returns
		// the stored height without doing any layout.
		if (width == currentMinWidth && currentMinWidth != -1) {
			return currentMinHeight
		}
		// The constraints span 0 to width and 0 to Int.MAX_VALUE. The resulting height is rounded
		// up to a whole number.
		val minHeight = AppHelpers.ceilToInt(
			layoutText(
				constraints = UploadState.makeConstraints(0, width, 0, Int.MAX_VALUE),
				layoutDirection = layoutDirection,
			).height
		)
		this.cachedWidth = width
		cachedHeight = minHeight
		return minHeight
	}

	fun layoutText(constraints: Long, layoutDirection: LayoutDirection): ParagraphLayoutInfo {
		val resolvedParagraph = resolveParagraph(layoutDirection)
		val finalConstraints = CoroutineAwaitUtil.finalConstraints(
			constraints,
			softWrap,
			overflow,
			resolvedParagraph.paragraphConstraints(),
		)
		// Overflow 2 with soft wrap off allows exactly one line. Otherwise maxLines is used,
		// raised to at least 1, so a value of 0 still allows one line.
		return ParagraphLayoutInfo(
			resolvedParagraph as ParagraphImpl,
			if (softWrap || !UploadState.sameValue(overflow, 2)) maxLines.coerceAtLeast(1) else 1,
			UploadState.sameValue(overflow, 2),
			finalConstraints
		)
	}

	fun setDensity(density: DisplayDensity?) {
		val currentDensity = this.density
		val densityKey = if (density != null) SizeUtils.size(density.density, density.fontScale) else SizeUtils.Unspecified
		if (currentDensity == null) {
			this.density = density
			lastSize = densityKey
		} else if (density == null || lastSize != densityKey) {
			this.density = density
			lastSize = densityKey
			textLayout = null
			paragraph = null
			layoutDirection = null
			cachedWidth = -1
			cachedHeight = -1
			lastDensityKey = CompatHelper.fixedConstraints(0, 0)
			lastMinWidth = AppHelpers.packInts2(0, 0)
			hasLayout = false
		}
	}

	fun resolveParagraph(layoutDirection: LayoutDirection): ParagraphMetrics {
		var localParagraph = paragraph
		if (localParagraph == null || layoutDirection != this.layoutDirection || localParagraph!!.isStale()) {
			this.layoutDirection = layoutDirection
			localParagraph = ParagraphImpl(
				AppHelpers.mergeTextStyle(style, layoutDirection),
				fontFamilyResolver,
				density!!,
				text,
				EmptyList,
				EmptyList,
			)
		}
		this.paragraph = localParagraph
		return localParagraph!!
	}
}
