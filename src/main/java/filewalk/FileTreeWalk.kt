/*
 * File sequence rooted at start, always walked bottom-up.
 */
package filewalk

import java.io.File

class FileTreeWalk(val start: File) : Sequence<File> {

    val direction: FileWalkDirection = FileWalkDirection.BOTTOM_UP

    /**
     * Each call starts a fresh walk.
     */
    override fun iterator() = FileTreeWalkIterator(this)
}
