/*
 * Prompt state wrapping one EmptySpec; equality and hash come straight from that spec, so two
 * states match whenever their specs do.
 */
package ui.screen

class Empty(val spec: EmptySpec) : PromptState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Empty) return false
        if (spec != other.spec) return false
        return true
    }

    override fun hashCode(): Int {
        return spec.hashCode()
    }

    override fun toString(): String {
        return "Empty(spec=$spec)"
    }
}
