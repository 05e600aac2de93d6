/*
 * Route to a directory, made of a path and optional arguments, that prints as Directory(...).
 */
package com.dravovex.connect.mediabrowser

import android.os.Bundle

data class DirectoryRoute(
    val path: String,
    val arguments: Bundle?,
) : ConfigurationStore() {
    override fun toString(): String = "Directory(path=$path, arguments=$arguments)"
}
