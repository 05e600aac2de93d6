/*
 * Adds or removes the surrounding double quotes used in SSID and key strings, and keeps hex
 * strings of allowed lengths bare.
 */
package app.discovery

import java.util.regex.Pattern

val hexPattern: Pattern = Pattern.compile("[0-9A-Fa-f]+")

/**
 * Examples: "abc1" with no lengths is hex and stays bare. "abc1" with 64 gets quoted because its
 * length is 4. My Net becomes "My Net". An empty string and an already quoted string come back
 * unchanged.
 */
fun String.quoteIfNeeded(vararg allowedLens: Int): String {
    val s = this
    if (hexPattern.matcher(s).matches()) {
        // Hex doesn't allow for quoting
        if (allowedLens.isEmpty()) return s
        for (allowedLen in allowedLens) {
            if (s.length == allowedLen) {
                return s
            }
        }
    }

    if (s.isEmpty()) {
        return s
    }

    if (s.startsWith("\"") && s.endsWith("\"")) {
        // Already quoted
        return s
    }

    return "\"$s\""
}

fun String.unquote(): String {
    val s = this
    if (s.isEmpty()) {
        return s
    }

    if (s.startsWith("\"") && s.endsWith("\"")) {
        // Strips exactly one quote from each end, so ""x"" becomes "x".
        return s.substring(1, s.length - 1)
    }

    return s
}
