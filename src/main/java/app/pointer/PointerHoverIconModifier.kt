/*
 * Tracks whether the pointer hovers this node and pushes a pointer icon to the host view through
 * the pointer icon service read from the node's locals. On the main pass, type code 4 sets hovered
 * and goes through updateIconOnHoverChange, and type code 5 clears it and goes through
 * updateHoverIcon. Each path searches ancestors into a Ref and then either calls applyIcon on the
 * chosen node or sets the default icon. onReset clears hovered and takes the same path as type
 * code 5.
 */
package app.pointer

import app.connect.flow.DescendantHoverCheck
import app.modifier.ModifierNode
import app.node.LocalValueReader
import app.node.NodeUtils
import app.node.PointerInputHandler
import app.node.TraversalNode
import app.platform.PlatformLocals
import app.platform.PointerIconSetter
import app.platform.ViewIconService
import kotlin.jvm.internal.Ref

class PointerHoverIconModifier(
    var icon: PointerIcon?,
    var overrideDescendants: Boolean
) : ModifierNode(), TraversalNode, PointerInputHandler, LocalValueReader {
    var hovered = false

    override fun onReset() {
        hovered = false
        updateHoverIcon()
    }

    override fun onCancel() {}

    // Uses the icon of the nearest hovered ancestor, else this node's own icon, else the default.
    fun applyIcon() {
        val ref = Ref.ObjectRef<PointerHoverIconModifier>()
        NodeUtils.traverseAncestors(this, AncestorSearchLambda(2, ref))
        // With no ancestor found and no own icon, this stays null until the service check below
        // swaps in the default; with no service, nothing is set.
        var pointerIcon = ref.element?.icon ?: icon
        (NodeUtils.currentValueOf(this, PlatformLocals.pointerIconService) as PointerIconService?)?.let { service ->
            val v = service as ViewIconService
            if (pointerIcon == null) {
                pointerIcon = PointerHelpers.Default
            }
            PointerIconSetter.instance.setIcon(v.view, pointerIcon)
        }
    }

    fun updateHoverIcon() {
        val ref = Ref.ObjectRef<PointerHoverIconModifier>()
        // Searches with case 0, unlike applyIcon's case 2; a found node picks the icon through its
        // own applyIcon, else the default is set.
        NodeUtils.traverseAncestors(this, AncestorSearchLambda(0, ref))
        val modifier = ref.element
        if (modifier != null) {
            modifier.applyIcon()
        } else {
            (NodeUtils.currentValueOf(this, PlatformLocals.pointerIconService) as PointerIconService?)?.let { service ->
                val v = service as ViewIconService
                PointerIconSetter.instance.setIcon(v.view, PointerHelpers.Default)
            }
        }
    }

    fun updateIconOnHoverChange() {
        val ref = Ref.BooleanRef()
        ref.element = true
        // With overrideDescendants set, the descendant check is skipped and the flag stays true,
        // so this node always applies its icon.
        if (!overrideDescendants) {
            NodeUtils.traverseDescendants(this, DescendantHoverCheck(ref))
        }
        if (ref.element) {
            applyIcon()
        }
    }

    override fun onPointerEvent(eventType: PointerEvent, pass: PointerEventPass, bounds: Long) {
        if (pass == PointerEventPass.Main) {
            if (PointerHelpers.isType(eventType.type, 4)) {
                hovered = true
                updateIconOnHoverChange()
            } else if (PointerHelpers.isType(eventType.type, 5)) {
                hovered = false
                updateHoverIcon()
            }
        }
    }

    override fun getKey(): Any = "androidx.compose.ui.input.pointer.PointerHoverIcon"
}
