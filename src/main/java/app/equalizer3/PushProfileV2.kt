/*
 * Writes an EqProfile to the fixed path in the V2 format, flattening every DspInfo field into
 * ApiEqProfileV2 by name. This is the reverse of the field mapping in EventToProfileV2, and the
 * setValue result is returned as is.
 */
package app.equalizer3

import app.api.ApiClient
import app.result2.Result
import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile
import com.dravovex.streamunlimitedapi.model.base.ApiEqProfileV2
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.eqProfileV2

/**
 * Takes the repository and path once, and each call sends one complete profile.
 */
internal class PushProfileV2(private val repository: ApiClient, private val path: ApiPath) :
    suspend (EqProfile) -> Result<*, Throwable> {
    /**
     * Values derived on read are written back as they stand: a deskModeSetting filled in with -3f
     * or 0f, and a subwooferOut computed by the hotfix rule, both become explicit stored values.
     * No subwooferOutHotfix argument is passed here.
     */
    override suspend operator fun invoke(profile: EqProfile): Result<*, Throwable> =
        repository.setValue(
            path, eqProfileV2(
                ApiEqProfileV2(
                    profileName = profile.profileName,
                    profileId = profile.profileId,
                    isExpertMode = profile.isExpertMode,
                    balance = profile.dspInfo.balance,
                    deskMode = profile.dspInfo.deskMode,
                    deskModeSetting = profile.dspInfo.deskModeSetting,
                    wallMode = profile.dspInfo.wallMode,
                    wallModeSetting = profile.dspInfo.wallModeSetting,
                    phaseCorrection = profile.dspInfo.phaseCorrection,
                    trebleAmount = profile.dspInfo.trebleAmount,
                    highPassMode = profile.dspInfo.highPassMode,
                    highPassModeFreq = profile.dspInfo.highPassModeFreq,
                    subwooferPolarity = profile.dspInfo.subwooferPolarity,
                    subOutLPFreq = profile.dspInfo.subOutLPFreq,
                    bassExtension = profile.dspInfo.bassExtension,
                    subwooferGain = profile.dspInfo.subwooferGain,
                    subEnableStereo = profile.dspInfo.subEnableStereo,
                    audioPolarity = profile.dspInfo.audioPolarity,
                    isKW1 = profile.dspInfo.isKW1,
                    subwooferCount = profile.dspInfo.subwooferCount,
                    subwooferPreset = profile.dspInfo.subwooferPreset,
                    subwooferOut = profile.dspInfo.subwooferOut,
                )
            )
        )
}
