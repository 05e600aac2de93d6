/*
 * Holds one rating control's activation flag together with its path.
 */
package app.audio

data class RatingAction(
        val isActivated: Boolean,
        val path: String
)
