/*
 * Runs SpeakerInfoLoader's loadInfo for the given repository on the IO dispatcher.
 */
package app.speaker4

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun requestSpeakerInfo(source: FirmwareRepository) = withContext(Dispatchers.IO) { SpeakerInfoLoader(source).loadInfo() }
