package app.home.model

import app.favorites.FavoriteRow
import app.media.ParcelableResource

/**
 * Why an edit of a home section's items was refused: the section's last shown item stays shown,
 * or the store failed.
 */
enum class ErrorType { LAST_ITEM, GENERIC }

/** An edit of a home section's items that went through. */
sealed interface EditSuccess {
    data object Success : EditSuccess
}

/** An edit that went through with a [message] for the user, e.g. a removed favourite. */
data class ActionResult(val message: ParcelableResource) : EditSuccess

/** The input sources the remote section offers, shown ones first. */
data class UiInputSources(val sources: List<FavoriteRow>)
