package app.browser

import app.collections.util.AppHelpers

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
    public val type: AppHelpers,
)
