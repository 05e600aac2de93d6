/*
 * Yields the directory first and then its children one per call. The directory is listed lazily on
 * the second call.
 */
package filewalk

import java.io.File

class TopDownWalkState(private val walker: FileTreeWalkIterator, rootDir: File) : DirectoryWalkState(rootDir) {
    private var rootVisited = false
    private var children: Array<File>? = null
    private var index = 0
    override fun nextFile(): File? {
        if (!rootVisited) {
            rootVisited = true
            return root
        } else if (children != null && index >= children!!.size) {
            return null
        } else {
            var localChildren = children
            if (localChildren == null) {
                localChildren = root.listFiles()
                children = localChildren
                // A null or empty listing ends the state right after the root. A cached empty
                // array makes later calls return null at the size check above.
                if (localChildren == null || localChildren.isEmpty()) {
                    return null
                }
            }
            return localChildren[index++]
        }
    }
}
