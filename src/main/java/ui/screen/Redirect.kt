/*
 * Prompt state carrying a RedirectException.
 */
package ui.screen

import com.dravovex.connect.mediabrowser.RedirectException

class Redirect(val error: RedirectException) : PromptState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Redirect) return false
        // Unless RedirectException overrides equals, exceptions compare by identity, so two
        // Redirect states match only when they hold the same exception object.
        if (error != other.error) return false
        return true
    }

    override fun hashCode(): Int {
        return error.hashCode()
    }

    override fun toString(): String {
        return "Redirect(error=$error)"
    }
}
