/*
 * Writes a speaker status to the path by wrapping the status as a kefSpeakerStatus item and
 * passing it to setValue.
 */
package app.speaker

import app.api.ApiClient
import com.dravovex.streamunlimitedapi.model.base.ApiKefSpeakerStatus
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.kefSpeakerStatus

suspend fun ApiClient.PutSpeakerStatus(path: ApiPath, value: ApiKefSpeakerStatus) =
    setValue(path, kefSpeakerStatus(value))
