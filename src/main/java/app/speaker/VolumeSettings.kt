/*
 * Builds one EqProfileService for each volume-related API path, pairing a writer and a reader
 * bound to that path with a retry delay and the shared ApiContext. All services share the same
 * ApiClient. Some helpers take the ApiClient, while others take this VolumeSettings instance. Most
 * services use a retryDelay of 10L, resetDefaultVolumeLevelSetting uses 100L and volumeSetting
 * uses 200L.
 */
package app.speaker

import app.events.ApiContext
import app.api.ApiClient
import app.result2.Err
import app.result2.Ok
import app.stream.EqProfileService
import app.result2.ResultUnwrapper
import app.result2.Result
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.bool_

class VolumeSettings(val api: ApiClient, context: ApiContext) {

    init {
        // The init block is declared before every property, so Kotlin runs it first and the
        // context's jobs are started before any EqProfileService below is constructed.
        context.startJobs()
    }

    /**
     * Each service gets the same path three times: as its key, inside its writer and inside its
     * reader, so a change of path must be made in all three places.
     */
    val maximumVolumeSetting = EqProfileService(
        ApiPath.maximumVolume,
        Int32Sender(api, ApiPath.maximumVolume)::invoke,
        FetchInt32Value(api, ApiPath.maximumVolume)::invoke,
        retryDelay = 10L,
        context = context
    )

    val volumeLimitSetting = EqProfileService(
        ApiPath.volumeLimit,
        SetBoolValue(api, ApiPath.volumeLimit)::invoke,
        FetchBoolValue(api, ApiPath.volumeLimit)::invoke,
        retryDelay = 10L,
        context = context
    )

    /**
     * Inline lambdas call the ApiClient's short-valued put and get directly, with the path fixed
     * in each.
     */
    val volumeStepSetting = EqProfileService(
        ApiPath.volumeStep,
        { v: Short -> api.PutShortValue(ApiPath.volumeStep, v) },
        { e -> api.GetShortValue(ApiPath.volumeStep, e) },
        retryDelay = 10L,
        context = context
    )

    /**
     * Volume is the only service here with retryDelay 200L, twenty times the 10L most others use.
     */
    val volumeSetting = EqProfileService(
        ApiPath.volume,
        IntValueSetter(api, ApiPath.volume)::set,
        IntValueGetter(api, ApiPath.volume)::get,
        retryDelay = 200L,
        context = context
    )

    val muteSetting = EqProfileService(
        ApiPath.mute,
        { v: Boolean -> api.PutBooleanValue(ApiPath.mute, v) },
        BooleanReader(api, ApiPath.mute)::read,
        retryDelay = 10L,
        context = context
    )

    val resetStandbyVolumeSetting = EqProfileService(
        ApiPath.resetStandbyVolume,
        { r: Result<Boolean, Throwable> -> api.PutBooleanFromResult(ApiPath.resetStandbyVolume, r) },
        { event ->
            val boolValue = event?.itemValue as? bool_
            // When the event already carries a bool_, its value is returned as Ok(Ok(value))
            // without querying the API.
            if (boolValue != null) Ok(Ok(boolValue.value))
            else {
                // Otherwise the current value is read from the API; an Ok result's value is cast
                // to bool_.
                val inner = when (val res = api.getValue(ApiPath.resetStandbyVolume)) {
                    is Ok -> Ok((res.value as bool_).value)
                    is Err -> Err(res.error)
                }
                // An API error becomes Ok(Err(error)), so the outer result is Ok on every path
                // that returns and only the inner result carries a failure.
                when (inner) { is Ok -> Ok(inner); is Err -> Ok(Err(inner.error)) }
            }
        },
        retryDelay = 10L,
        context = context
    )

    /**
     * The key path here is resetDefaultVolumeLevelGet, with retryDelay 100L; the writer is handed
     * this VolumeSettings instance rather than the ApiClient.
     */
    val resetDefaultVolumeLevelSetting = EqProfileService(
        ApiPath.resetDefaultVolumeLevelGet,
        DefaultVolumeResetter(this)::reset,
        ResetVolumeLevelGetter(api)::get,
        retryDelay = 100L,
        context = context
    )

    val advancedStandbyDefaultVolumeSetting = EqProfileService(
        ApiPath.advancedStandbyDefaultVol,
        { result ->
            val boolValue = ResultUnwrapper.unwrap(result) as Boolean
            // The unwrapped value is cast to Boolean and wrapped as bool_ before writing.
            api.setValue(ApiPath.advancedStandbyDefaultVol, bool_(boolValue))
        },
        BoolEventResultMapper(api, ApiPath.advancedStandbyDefaultVol)::invoke,
        retryDelay = 10L,
        context = context
    )

    val defaultVolumeWifiSetting = EqProfileService(
        ApiPath.defaultVolumeWifi,
        ResetVolumeLevelSetter(api)::set,
        DefaultWifiVolumeGetter(api)::get,
        retryDelay = 10L,
        context = context
    )

    /**
     * From here on, most writers and readers receive this VolumeSettings instance instead of api.
     */
    val defaultVolumeBluetoothSetting = EqProfileService(
        ApiPath.defaultVolumeBluetooth,
        ResetDefaultVolumeWriter(this)::reset,
        IntegerDefaultVolumeBluetoothReader(this)::read,
        retryDelay = 10L,
        context = context
    )

    val defaultVolumeTvSetting = EqProfileService(
        ApiPath.defaultVolumeTV,
        { v: Result<Int, Throwable> -> ResetDefaultVolumeTv(v, this) },
        GetIntValueCall(this)::invoke,
        retryDelay = 10L,
        context = context
    )

    val defaultVolumeOpticalSetting = EqProfileService(
        ApiPath.defaultVolumeOptical,
        ResetDefaultVolumeCall(this)::invoke,
        OpticalVolumeReader(this)::read,
        retryDelay = 10L,
        context = context
    )

    val defaultVolumeCoaxialSetting = EqProfileService(
        ApiPath.defaultVolumeCoaxial,
        { v: Result<Int, Throwable> -> ResetDefaultVolumeCoaxial(v, this) },
        { e -> GetDefaultVolumeCoaxial(e, this) },
        retryDelay = 10L,
        context = context
    )

    val defaultVolumeAnalogueSetting = EqProfileService(
        ApiPath.defaultVolumeAnalogue,
        ResetDefaultVolumeContinuation(this)::invoke,
        IntegerDefaultVolumeReader(this)::read,
        retryDelay = 10L,
        context = context
    )

    val defaultVolumeUsbSetting = EqProfileService(
        ApiPath.defaultVolumeUSB,
        UsbVolumeResetter(this)::reset,
        DefaultUsbVolumeGetter(api)::get,
        retryDelay = 10L,
        context = context
    )
}
