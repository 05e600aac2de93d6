/*
 * Function value that maps a SpeakerConnection to its player.
 */
package app.flow

import app.speaker5.SpeakerConnection

val DeviceDataMapper = { connection: SpeakerConnection -> connection.player }
