/*
 * Immutable event holding an ApiId, which its equality and hashing are based on.
 */
package app.common

import com.dravovex.streamunlimitedapi.model.base.ApiId

data class ContextDialogClosedEvent(
    val actionId: ApiId
) {
}
