/*
 * Prompt state holding an optional title, an optional UpnpSearchSpec and a required ScreenContent,
 * with equality and hashing over all three fields.
 */
package ui.screen

import app.browser.UpnpSearchSpec
import com.dravovex.connect.mediabrowser.ScreenContent

class Content(
    val title: String?,
    val upnpSearch: UpnpSearchSpec?,
    val screenContent: ScreenContent,
) : PromptState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Content) return false
        if (title != other.title) return false
        if (upnpSearch != other.upnpSearch) return false
        if (screenContent != other.screenContent) return false
        return true
    }

    override fun hashCode(): Int {
        // A missing title and a missing search spec each fold in as 0, so with both absent the
        // result equals screenContent's hash alone: 0, then 31*0+0, then
        // 31*0+screenContent.hashCode().
        var result = title?.hashCode() ?: 0
        result = 31 * result + (upnpSearch?.hashCode() ?: 0)
        result = 31 * result + screenContent.hashCode()
        return result
    }

    override fun toString(): String {
        return "Content(title=$title, upnpSearch=$upnpSearch, screenContent=$screenContent)"
    }
}
