/*
 * Walks a FileTreeWalk depth-first with a stack holding one state per open directory. When a state
 * yields a subdirectory, a new state is pushed for it, and an exhausted state is popped. A start
 * path that does not exist yields nothing.
 */
package filewalk

import java.io.File
import java.util.ArrayDeque

class FileTreeWalkIterator(private val walkDirection: FileTreeWalk) : AbstractIterator<File>() {

    private val stack: ArrayDeque<FileWalkState> = ArrayDeque()

    init {

        if (walkDirection.start.isDirectory) {
            stack.push(newState(walkDirection.start))
        } else if (walkDirection.start.isFile) {
            stack.push(SingleFileWalkState(walkDirection.start))
        } else {
            done()
        }
    }

    private fun newState(file: File): DirectoryWalkState = when (walkDirection.direction) {
        FileWalkDirection.TOP_DOWN -> TopDownWalkState(this, file)
        FileWalkDirection.BOTTOM_UP -> BottomUpWalkState(this, file)
    }

    override fun computeNext() {

        var file: File? = null
        while (true) {
            val state = stack.peek() ?: break
            file = state.nextFile()

            if (file == null) {
                stack.pop()
            } else if (file == state.root || !file.isDirectory || stack.size >= Int.MAX_VALUE) {
                break
            } else {
                stack.push(newState(file))
            }
        }
        if (file != null)
            setNext(file)
        else done()
    }
}
