/*
 * Holds one custom radio row; readEntries fills it and rejects nulls.
 */
package customradio

import java.time.ZonedDateTime

data class CustomRadioEntity(
    val remoteId: String,
    val userId: String,
    val customRadio: String,
    val date: ZonedDateTime,
)
