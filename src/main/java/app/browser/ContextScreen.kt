package app.browser


/**
 * Browser context screen.
 *
 * [id] screen id
 * [title] screen title
 * [type] screen type
 */
public data class ContextScreen(
    public val id: String,
    public val title: String?,
    public val content: ContextContent,
)
