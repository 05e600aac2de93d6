/*
 * Pairs a country code with a name, and equality compares both strings.
 */
package app.support.model

data class Country(
    val code: String,
    val name: String
)
