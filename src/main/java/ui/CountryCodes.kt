/*
 * Holds a country's name and its alpha-2, alpha-3 and numeric codes.
 */
package ui

data class CountryCodes(
    val name: String,
    val alpha2Code: String,
    val alpha3Code: String,
    val numericCode: String
)
