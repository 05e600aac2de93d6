/*
 * Declares a stored pair and matches two enums against it.
 */
package app.ui5

interface EnumPairMatcher {
    fun matches(first: Enum<*>?, second: Enum<*>?): Boolean {
        return first == getFirst() && second == getSecond()
    }

    fun getFirst(): Any?

    fun getSecond(): Any?
}
