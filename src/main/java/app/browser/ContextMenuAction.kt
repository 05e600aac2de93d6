/*
 * Context content holding one MediaContextMenu; toString labels it ContextInfo.
 */
package app.browser

data class ContextMenuAction(
    val contextMenu: MediaContextMenu,
) : ContextContent() {
    override fun toString(): String = "ContextInfo(contextMenu=$contextMenu)"
}
