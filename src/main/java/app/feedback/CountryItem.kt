/*
 * One country entry: its name in the default locale, its English name and its code.
 */
package app.feedback

data class CountryItem(
    val localizedName: String,
    val englishName: String,
    val countryCode: String
)
