/*
 * Keeps a focus state F, starting Inactive, and acts on the node chain above it. A() runs K() and
 * calls s0.f_2.b(this) only when F differs afterwards, while I() branches on F. J() walks upward
 * through parent layout nodes, feeding matching o_2 nodes into one n_2. K() uses that result only
 * when F is Active or Captured, and L() makes the same walk, handing matching e_2 nodes to the
 * focus owner's g. The nested element object creates nodes and reuses them unchanged.
 */
package androidx.compose.ui.focus

import j1.a1_2
import j1.b0_2
import j1.i_2
import j1.n0_2
import j1.z0_2

import p0.f_2

import s0.e_2
import s0.m_2
import s0.n_2
import s0.o_2
import s0.w_2

internal class FocusTargetModifierNode : f_2.c_2(), z0_2, i1.f_2 {

    var F: w_2 = w_2.Inactive

    override fun A() {
        // F is saved before K() so that the b(this) call follows only a real change; if F is the
        // same afterwards, nothing more runs.
        val previousFocusState = F
        K()
        if (previousFocusState != F) {
            s0.f_2.b(this)
        }
    }

    override fun I() {
        val previousFocusState = F
        // Active and Captured go to the owner's l(true). ActiveParent and Inactive both run L(),
        // but only ActiveParent is then reset to Inactive. Any other state does nothing.
        if (previousFocusState == w_2.Active || previousFocusState == w_2.Captured) {
            i_2.f(this).focusOwner.l(true)
        } else if (previousFocusState == w_2.ActiveParent) {
            L()
            F = w_2.Inactive
        } else if (previousFocusState == w_2.Inactive) {
            L()
        }
    }

    fun J(): n_2 {
        val focusProperties = n_2()

        // c must report E as true, or check throws IllegalStateException before any walk starts.
        check(c.E)
        var beforeChild: f_2.c_2? = c.y
        var theNextParent: b0_2? = i_2.e(this)

        outer@ while (theNextParent != null) {
            // A parent's nodes are scanned only when its aggregate mask W.e.x shares a bit with
            // 0b1100_0000_0000; otherwise the whole parent is skipped.
            if ((theNextParent.W.e.x and 0b1100_0000_0000) != 0) {
                while (beforeChild != null) {
                    if ((beforeChild.w and 0b1100_0000_0000) != 0) {
                        // A node with the 0b0100_0000_0000 bit ends both loops at once, so no node
                        // above it adds to the result.
                        if (beforeChild.w and 0b0100_0000_0000 != 0) {
                            break@outer
                        }
                        // Every other matched node must be an o_2. Each z call writes into the
                        // same n_2, nearest node first.
                        check(beforeChild is o_2)
                        beforeChild.z(focusProperties)
                    }
                    beforeChild = beforeChild.y
                }
            }
            theNextParent = theNextParent.t()
            beforeChild = theNextParent?.W?.d
        }

        return focusProperties
    }

    fun K() {
        if (F == w_2.Active || F == w_2.Captured) {
            // lateinit relies on a1_2.a running its block before the next line; otherwise reading
            // focusProperties throws.
            lateinit var focusProperties: m_2
            a1_2.a(this) {
                focusProperties = J()
            }
            if (!focusProperties.a()) {
                i_2.f(this).focusOwner.l(true)
            }
        }
    }

    fun L() {
        check(c.E)
        var beforeChild: f_2.c_2? = c.y
        var theNextParent: b0_2? = i_2.e(this)

        while (theNextParent != null) {
            if ((theNextParent.W.e.x and 0b1_0100_0000_0000) != 0) {
                while (beforeChild != null) {
                    // Unlike J(), which stops at the 0b100_0000_0000 bit, this walk skips such
                    // nodes and continues up to the root.
                    if ((beforeChild.w and 0b1_0100_0000_0000) != 0 && (beforeChild.w and 0b100_0000_0000) == 0) {
                        check(beforeChild is e_2)
                        i_2.f(this).focusOwner.g(beforeChild)
                    }
                    beforeChild = beforeChild.y
                }
            }
            theNextParent = theNextParent.t()
            beforeChild = theNextParent?.W?.d
        }
    }

    object FocusTargetModifierElement : n0_2<FocusTargetModifierNode>() {
        override fun a(): FocusTargetModifierNode {
            return FocusTargetModifierNode()
        }

        /**
         * The given node is returned unchanged, and with identity equals and a fixed hashCode,
         * every use of this object compares equal.
         */
        override fun d(node: FocusTargetModifierNode): FocusTargetModifierNode {
            return node
        }

        override fun hashCode(): Int {
            return 1739042953
        }

        override fun equals(other: Any?): Boolean {
            return other === this
        }
    }
}
