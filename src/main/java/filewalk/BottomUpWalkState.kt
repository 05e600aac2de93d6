/*
 * Yields every entry listed in a directory first and the directory itself last, then null.
 */
package filewalk

import java.io.File

class BottomUpWalkState(private val walker: FileTreeWalkIterator, rootDir: File) : DirectoryWalkState(rootDir) {

    private var rootVisited = false
    private var children: Array<File>? = null
    private var index = 0
    private var childrenListed = false

    override fun nextFile(): File? {

        // The listing happens once, on the first call. A null listing marks it done, so the walk
        // goes straight to the root.
        if (!childrenListed && children == null) {
            children = root.listFiles().also {
                if (it == null) {
                    childrenListed = true
                }
            }
        }

        children?.let {
            if (index < it.size)
                return it[index++]
        }

        if (!rootVisited) {
            rootVisited = true
            return root
        }

        return null
    }
}
