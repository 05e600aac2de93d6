package io.path

import encoding.toPathByteString
import okio.Buffer
import okio.ByteString
import okio.Path

internal val SLASH = "/".toPathByteString()
internal val BACKSLASH = "\\".toPathByteString()
internal val SLASH_BACKSLASH = "/\\".toPathByteString()
internal val DOT = ".".toPathByteString()
internal val DOT_DOT = "..".toPathByteString()

/** Returns the length of the root component if `this` is absolute, -1 otherwise. */
internal fun Path.rootLength(): Int = when {
    // Examples: "/a" gives 1, "\\\\srv\\x" gives 5, "C:\\a" gives 3, "C:" and "1:\\" give -1.
    bytes.size == 0 -> -1

    // A slash at the start means the path is absolute. It's Unix-style like '/_' (or just '/').
    bytes[0] == '/'.code.toByte() ->
        1

    // A backslash at the start means the path is absolute. Two backslashes start a UNC path.
    bytes[0] == '\\'.code.toByte() -> when {
        // Needs more than two bytes, so a path of exactly two backslashes gives 1.
        bytes.size > 2 && bytes[1] == '\\'.code.toByte() -> {
            val uncRoot = bytes.indexOf(BACKSLASH, 2) // Share name is like 'C' in '\\share\C\'.
            if (uncRoot == -1) bytes.size else uncRoot // Assume '\\share' is a volume with no path.
        }
        else -> 1
    }

    // A drive letter is a single letter, followed by a colon. If it is followed by a
    // backslash it is absolute.
    bytes.size > 2 && bytes[1] == ':'.code.toByte() && bytes[2] == '\\'.code.toByte() -> {
        val driveLetter = bytes[0].toInt().toChar()
        if (driveLetter in 'a'..'z' || driveLetter in 'A'..'Z') 3 else -1
    }

    // This path has no root.
    else -> -1
}

internal fun Path.getSeparator(): ByteString? = when {
    // A path holding both kinds of separator uses '/'.
    bytes.indexOf(SLASH) != -1 -> SLASH
    bytes.indexOf(BACKSLASH) != -1 -> BACKSLASH
    else -> null
}

fun Path.resolve(child: Path, normalize: Boolean): Path {
    // A child that has a root is returned unchanged.
    if (child.rootLength() != -1 || child.g() != null) return child

    // The base's separator wins, then the child's, then the platform's. Base "a\\b" with child
    // "c/d" joins to "a\\b\\c/d".
    val separator = getSeparator()
        ?: child.getSeparator()
        ?: Path.DIRECTORY_SEPARATOR.separatorOf()

    val joined = Buffer()
    joined.write(bytes)
    if (joined.size > 0L) { // Only insert a separator after a non-empty base.
        joined.write(separator)
    }
    joined.write(child.bytes)
    return buildPath(joined, normalize)
}

/**
 * Consumes resultBytes. Leading separators collapse to one, except two or more backslashes, which
 * keep both for a UNC root.
 */
internal fun buildPath(resultBytes: Buffer, normalize: Boolean): Path {
    val result = Buffer()

    // The separator used in the result, taken from the first one encountered.
    var separator: ByteString? = null

    // The number of leading separators.
    var uncSlashCount = 0

    // The result's separator comes from the first leading separator, even if later ones differ.
    while (resultBytes.rangeEquals(0L, SLASH) || resultBytes.rangeEquals(0L, BACKSLASH)) {
        val slash = resultBytes.readByte()
        if (separator == null) {
            separator = slash.separatorOf()
        }
        uncSlashCount++
    }

    val isUncPath = uncSlashCount >= 2 && separator == BACKSLASH
    if (isUncPath) {
        // A Windows UNC path like '\\server\share' keeps both leading backslashes.
        result.write(separator!!)
        result.write(separator)
    } else if (uncSlashCount > 0) {
        result.write(separator!!)
    } else {
        // With no leading separator, the first separator anywhere in the path decides, else the
        // platform's.
        val index = resultBytes.indexOfElement(SLASH_BACKSLASH)
        if (separator == null) {
            separator = if (index == -1L) {
                Path.DIRECTORY_SEPARATOR.separatorOf()
            } else {
                resultBytes[index].separatorOf()
            }
        }

        // If it's a volume letter, preserve it.
        if (separator == BACKSLASH &&
            resultBytes.size >= 2L &&
            resultBytes[1L] == ':'.code.toByte()
        ) {
            val c = resultBytes[0L].toInt().toChar()
            if (c in 'a'..'z' || c in 'A'..'Z') {
                // "C:\\a" keeps "C:\\" as root, while "C:a" keeps only "C:".
                if (index == 2L) {
                    // If there was a slash right after the drive letter, consume it too.
                    result.write(resultBytes, 3L)
                } else {
                    result.write(resultBytes, 2L)
                }
            }
        }
    }

    // Any written root, including a bare "C:", makes the path count as absolute.
    val isAbsolute = result.size > 0L

    val elements = mutableListOf<ByteString>()

    // Read each segment and collect it.
    while (!resultBytes.exhausted()) {
        val index = resultBytes.indexOfElement(SLASH_BACKSLASH)
        val element = when {
            index == -1L -> {
                val lastByteString = resultBytes.readByteString(resultBytes.size)
                lastByteString
            }
            else -> {
                val everythingButTheSlash = resultBytes.readByteString(index)
                resultBytes.readByte() // Consume the slash.
                everythingButTheSlash
            }
        }

        // With normalize, "a/b/../c" becomes "a/c", and relative "../a" keeps its leading "..".
        // Without normalize, later ".." elements are kept as written.
        if (element == DOT_DOT) {
            when {
                // Skip '..' at the start of an absolute path.
                isAbsolute && elements.isEmpty() -> {}

                // Resolve '..' against the previous element, but keep the root of a UNC path.
                normalize && (isAbsolute || (elements.isNotEmpty() && elements.last() != DOT_DOT)) -> {
                    // In a UNC path the first element is the server and is never removed.
                    if (!(isUncPath && elements.size == 1 || elements.isEmpty())) {
                        elements.removeAt(elements.lastIndex)
                    }
                }

                else -> {
                    elements.add(element)
                }
            }
        } else if (element != DOT && element != ByteString.EMPTY) {
            elements.add(element)
        }
    }

    for (i in 0 until elements.size) {
        if (i > 0) result.write(separator!!)
        result.write(elements[i])
    }

    // A path that normalizes to nothing, such as "a/..", becomes ".".
    if (result.size == 0L) {
        result.write(DOT)
    }

    return Path(result.readByteString(result.size))
}

/**
 * Callers only pass bytes already matched as separators, so the throw is not reached from this
 * file.
 */
internal fun Byte.separatorOf(): ByteString = when (this) {
    '/'.code.toByte() -> SLASH
    '\\'.code.toByte() -> BACKSLASH
    else -> throw IllegalArgumentException("not a directory separator: $this")
}

internal fun String.separatorOf(): ByteString = when {
    this == "/" -> SLASH
    this == "\\" -> BACKSLASH
    else -> throw IllegalArgumentException("not a directory separator: $this")
}
