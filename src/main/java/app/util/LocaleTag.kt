package app.util

import java.util.Locale

/**
 * The first of [tags] that names the phone's primary locale, or null when none does. A tag is one
 * or two lowercase parts (a language, a country, or both in either order, as the web site's paths
 * have them: "ja", "zh-tw", "ca-fr"); every part must be the locale's language or country, so
 * listing longer tags first makes the most specific one win.
 */
fun primaryLocaleTag(tags: Array<String>): String? {
    val locale = Locale.getDefault()
    val names = setOf(locale.language.lowercase(Locale.ROOT), locale.country.lowercase(Locale.ROOT))
    return tags.firstOrNull { tag -> tag.split('-').all { it in names } }
}
