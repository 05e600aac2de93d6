/*
 * Immutable EnumPairMatcher over two values. It equals any EnumPairMatcher with equal first and
 * second, and hashes as first times 31 plus second, with nulls counting as 0.
 */
package app.ui5

class ValuePair(
    private val firstValue: Any?,
    private val secondValue: Any?
) : EnumPairMatcher {
    override fun getFirst(): Any? = firstValue

    override fun getSecond(): Any? = secondValue

    override fun equals(other: Any?): Boolean {
        if (other is EnumPairMatcher) {
            return firstValue == other.getFirst() && secondValue == other.getSecond()
        }
        return false
    }

    override fun hashCode(): Int {
        return (firstValue?.hashCode() ?: 0) * 31 + (secondValue?.hashCode() ?: 0)
    }
}
