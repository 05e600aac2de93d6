/*
 * Pairs the up-vote and down-vote rating actions into one value.
 */
package app.audio

data class RatingControls(
        val upVote: RatingAction,
        val downVote: RatingAction
)
