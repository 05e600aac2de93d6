/*
 * Exposes two decoder-info device values, a Boolean and a nullable String, as properties that
 * write through apiClient.set and read from an incoming event's value, or fetch the path with
 * apiClient.get when the event is absent or holds another type; both share one poller.
 */
package com.dravovex.streamunlimitedapi.model.playlogic

import Ha.ApiClient
import Ma.Poller
import Ma.PollerImpl
import Na.ApiProperty
import Na.ApiPropertyImpl
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.BooleanValue
import com.dravovex.streamunlimitedapi.model.base.StringValue

class DecodersCalls(val apiClient: ApiClient, poller: Poller) {

    /**
     * Runs before the property initializers below, since Kotlin initializes in declaration order;
     * the poller must be a PollerImpl for this cast to succeed.
     */
    init {
        (poller as PollerImpl).start()
    }

    private val virtualXActivePath = ApiPath.decoderInfoVirtualXActive
    val decoderInfoVirtualXActive: ApiProperty<Boolean> = ApiPropertyImpl(
        virtualXActivePath,
        { isVirtualX: Boolean -> apiClient.set(virtualXActivePath, BooleanValue(isVirtualX)) },
        { event: ApiEvent? ->
            // Prefer the value carried by the event, otherwise read it from the device
            (event?.itemValue as? BooleanValue)?.let { Result.success(it.value) }
                ?: apiClient.get(virtualXActivePath).map { (it as BooleanValue).value }
        },
        10,
        poller
    )

    private val codecStringPath = ApiPath.decoderInfoCodecString
    /**
     * Setting null sends a null value to the path, and a null read result maps to null instead of
     * failing the cast.
     */
    val decoderInfoCodecString: ApiProperty<String?> = ApiPropertyImpl(
        codecStringPath,
        { codecString: String? -> apiClient.set(codecStringPath, codecString?.let { StringValue(it) }) },
        { event: ApiEvent? ->
            // Prefer the value carried by the event, otherwise read it from the device
            (event?.itemValue as? StringValue)?.let { Result.success(it.value) }
                ?: apiClient.get(codecStringPath).map { (it as StringValue?)?.value }
        },
        10,
        poller
    )
}
