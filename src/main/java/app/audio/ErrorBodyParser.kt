/*
 * Reads the error body of an HttpException into a GenericErrorResponse with the given object
 * mapper. Other throwables and failed parses yield null, and a failed parse is logged first.
 */
package app.audio

import app.common.JsonDeserializer2
import com.dravovex.connect.player.model.GenericErrorResponse
import logging.Logger3
import retrofit2.HttpException

internal object ErrorBodyParser {
    @JvmStatic
    fun parse(error: Throwable, jsons: JsonDeserializer2): GenericErrorResponse? {
        if (error is HttpException) {
            // Each ?. step yields null if the response or its body is absent, and the let below
            // then skips parsing.
            val errorBody = error.response()?.errorBody()?.source()?.inputStream()
            // Parse the error body
            return try {
                errorBody?.let {
                    jsons.objectMapper.readValue(
                        it,
                        GenericErrorResponse::class.java
                    )
                }
            } catch (e: Throwable) {
                // Handle parsing error
                Logger3.error(e, "Failed to parse error body")
                null
            }
        }
        return null
    }
}
