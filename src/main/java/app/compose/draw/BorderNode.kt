/*
 * Keeps the enclosing pinnable container pinned while active is set: each change in observed reads
 * re-reads the container through BackgroundTask tag 0, and detaching releases the held pin.
 */
package app.compose.draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.PinnableContainer
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.ObserverModifierNode
import androidx.compose.ui.node.observeReads
import kotlin.jvm.internal.Ref

class BorderNode : Modifier.Node(), CompositionLocalConsumerModifierNode, ObserverModifierNode {
    var handle: PinnableContainer.PinnedHandle? = null
    var active = false

    override fun onDetach() {
        handle?.release()
        handle = null
    }

    override fun onObservedReadsChanged() {
        val ref = Ref.ObjectRef<Any?>()
        @Suppress("UNCHECKED_CAST")
        observeReads(BackgroundTask(0, ref, this) as () -> Unit)
        val container = ref.element as PinnableContainer?
        if (active) {
            handle?.release()
            // The old pin is released before the new container is pinned; a null container leaves
            // no handle.
            handle = container?.pin()
        }
    }

}
