/*
 * Keeps parent tag and title pairs, starting with one initial entry.
 */
package browse

import java.util.LinkedList

internal class ParentStack(initialTag: String, title: String) {
    val stack = LinkedList<ParentTitle>().also { it.addLast(ParentTitle(initialTag, title)) }
}
