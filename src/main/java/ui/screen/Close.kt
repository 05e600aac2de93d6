/*
 * Prompt state built from a CloseMessage, compared and hashed on that message.
 */
package ui.screen

import app.compose.draw.SettingsViewModel
import app.message.CloseMessage

class Close(message: CloseMessage) : PromptState() {
    /**
     * Stored under the wider SettingsViewModel type, so CloseMessage must be a subtype of it;
     * readers see only that type's members.
     */
    val message: SettingsViewModel = message

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Close) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int {
        return message.hashCode()
    }

    override fun toString(): String {
        return "Close(message=$message)"
    }
}
