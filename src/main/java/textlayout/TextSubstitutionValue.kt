/*
 * Pairs the original text with a substitution, a flag for which one is shown, and the
 * substitution's TextLayoutCache. Equality and hashing cover all four fields. layoutCache compares
 * by identity because TextLayoutCache defines no equals, so two values differ whenever their
 * caches are distinct objects.
 */
package textlayout

import text.AnnotatedText

class TextSubstitutionValue(
	val original: AnnotatedText,
	var substitution: AnnotatedText
) {
	var isShowingSubstitution: Boolean = false
	var layoutCache: TextLayoutCache? = null

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is TextSubstitutionValue) return false

		if (original != other.original) return false
		if (substitution != other.substitution) return false
		if (isShowingSubstitution != other.isShowingSubstitution) return false
		if (layoutCache != other.layoutCache) return false

		return true
	}

	override fun hashCode(): Int {
		var result = original.hashCode()
		result = 31 * result + substitution.hashCode()
		result = 31 * result + isShowingSubstitution.hashCode()
		result = 31 * result + (layoutCache?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "TextSubstitutionValue(original=$original, substitution=$substitution, isShowingSubstitution=$isShowingSubstitution, layoutCache=$layoutCache)"
	}
}
