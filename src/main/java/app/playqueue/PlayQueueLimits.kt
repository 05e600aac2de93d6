/*
 * Detects when the server rejected added items because the play queue is full, and shows the user
 * a short toast. checkPlayQueueLimit compares a queue size with a maximum and, when that maximum
 * is reached, builds a plural message for showPlayQueueFullMessage, which posts the toast through
 * EventBus.
 */
package app.playqueue

import android.content.Context
import com.fasterxml.jackson.databind.ObjectMapper
import com.dravovex.connect.R
import com.dravovex.connect.player.model.GenericErrorResponse
import android.widget.Toast
import nn.Logger
import app.common.EventBus
import retrofit2.HttpException

// PlayQueue capacity and error detection
object PlayQueueLimits {

    fun isPlayQueueLimitError(e: Throwable, objectMapper: ObjectMapper): Boolean {
        if (e is HttpException) {
            // Only an HTTP failure that carries an error body is examined; anything else returns
            // false.
            val errorBody = e.response()?.errorBody()?.byteStream()
            if (errorBody != null) {
                try {
                    val parsed = objectMapper.readValue(errorBody, GenericErrorResponse::class.java)
                    return parsed.payload.name == "playQueueLimitReached" ||
                           parsed.payload.message == "Could not add external items to playlist. No items were added."
                } catch (e: Throwable) {
                    // A body that cannot be parsed is logged and counted as not a limit error.
                    Logger.warn(e, "Failed to parse error body")
                }
            }
        }
        return false
    }

    fun showPlayQueueFullMessage(context: Context, message: String) {
        Logger.info("PlayQueue is full stop adding items")
        EventBus.post { Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
    }

    fun checkPlayQueueLimit(context: Context, currentCapacity: Int, totalItems: Int, remainingSlots: Int): Boolean {
        // The limit counts as reached when the size equals or exceeds the maximum; remainingSlots
        // picks the plural form and fills the message.
        if (currentCapacity >= totalItems) {
            val message = context.resources.getQuantityString(
                R.plurals.play_queue_limit_reached,
                remainingSlots,
                remainingSlots
            )
            showPlayQueueFullMessage(context, message)
            return true
        }
        return false
    }
}
