/*
 * Fetches the current play data from the repository and turns a successful reply into a
 * PlayerState, while an error result is returned unchanged. On success it first logs a one-line
 * summary built by hand. The summary lists only the fields that are set, except isFromPlayQueue,
 * playbackState and availableControls, which are always written. Track roles are written through
 * formatRoles rather than their own string form.
 */
package app.player

import app.audio.PlayerState
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import logging.Logger
import util.formatRoles

suspend fun Repository.requestPlayerState(): Result<PlayerState> {
    Logger.info("Request PlayerState")
    // An Err is returned as it is, so the summary below is logged only on success.
    return when (val data = fetchPlayData()) {
        is Ok -> with(data.value) {
            // Fields are copied from the play data under new names. The meta-prefixed fields lose
            // their prefix, state becomes playbackState, trackTime becomes trackDuration and
            // controls becomes availableControls.
            val playerState = PlayerState(
                    trackRoles = trackRoles,
                    mediaRoles = mediaRoles,
                    musicService = musicService,
                    artistName = metaArtist,
                    albumArtUrl = metaAlbumArtUrl,
                    albumTitle = metaAlbum,
                    trackTitle = title,
                    longDescription = metaLongDescription,
                    musicQuality = musicQuality,
                    isHires = isHires,
                    contextPath = contextPath,
                    contentType = contentType,
                    isFromPlayQueue = isFromPlayQueue,
                    playbackState = state,
                    trackDuration = trackTime,
                    availableControls = controls,
                    errorMessage = errorMessage
            )
            // Each listed field adds name=value followed by a comma. For example, a reply with
            // only the required fields logs
            // PlayerState(isFromPlayQueue=false,playbackState=…,availableControls=…).
            val builder = StringBuilder("PlayerState(")
            if (errorMessage != null) {
                builder.append("errorMessage=")
                builder.append(errorMessage)
                builder.append(",")
            }
            if (musicService != null) {
                builder.append("musicService=")
                builder.append(musicService)
                builder.append(",")
            }
            if (metaArtist != null) {
                builder.append("artistName=")
                builder.append(metaArtist)
                builder.append(",")
            }
            if (metaAlbumArtUrl != null) {
                builder.append("albumArtUrl=")
                builder.append(metaAlbumArtUrl)
                builder.append(",")
            }
            if (metaAlbum != null) {
                builder.append("albumTitle=")
                builder.append(metaAlbum)
                builder.append(",")
            }
            if (title != null) {
                builder.append("trackTitle=")
                builder.append(title)
                builder.append(",")
            }
            if (isHires != null) {
                builder.append("isHires=")
                builder.append(isHires)
                builder.append(",")
            }
            if (musicQuality != null) {
                builder.append("musicQuality=")
                builder.append(musicQuality)
                builder.append(",")
            }
            if (contextPath != null) {
                builder.append("contextPath=")
                builder.append(contextPath)
                builder.append(",")
            }
            if (contentType != null) {
                builder.append("contentType=")
                builder.append(contentType)
                builder.append(",")
            }
            builder.append("isFromPlayQueue=")
            builder.append(isFromPlayQueue)
            builder.append(",")
            builder.append("playbackState=")
            builder.append(state)
            builder.append(",")
            if (trackTime != null) {
                builder.append("trackDuration=")
                builder.append(trackTime)
                builder.append(",")
            }
            // This field is always appended, so the builder ends with a comma when the final
            // deletion runs. The deleteCharAt below therefore never cuts into the opening
            // "PlayerState(" text.
            builder.append("availableControls=")
            builder.append(controls)
            builder.append(",")
            if (metaLongDescription != null) {
                builder.append("longDescription=")
                builder.append(metaLongDescription)
                builder.append(",")
            }
            if (trackRoles != null) {
                builder.append("trackRoles=")
                builder.append(formatRoles(trackRoles))
                builder.append(",")
            }
            // Drops the trailing separator before closing the bracket
            builder.deleteCharAt(builder.length - 1)
            val description = builder.append(")").toString()
            Logger.info("Requested PlayerState $description")
            Ok(playerState)
        }
        is Err -> data
    }
}
