/*
 * Turns an API event into an EqProfile for the V2 profile format, copying each DSP field into
 * DspInfo by hand instead of using toModel. An event carrying an eqProfileV2 is converted
 * directly. Otherwise the value at the fixed path is fetched from the repository, and fetch errors
 * pass through as Err. Both branches apply the same two derivations, the subwoofer-output hotfix
 * and the desk-mode fallback, so a change to one branch must be copied into the other.
 */
package app.equalizer3

import app.api.ApiClient
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import app.result2.map
import com.dravovex.streamunlimitedapi.equalizer.model.DspInfo
import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.eqProfileV2

/**
 * Extends the suspend function type, so instances are called like functions with an optional
 * event, while the repository and path stay fixed per instance.
 */
internal class EventToProfileV2(private val repository: ApiClient, private val path: ApiPath) :
    suspend (ApiEvent?) -> Result<EqProfile?, Throwable> {
    /**
     * Binding the safe cast as the when subject lets the else branch use itemValue as a non-null
     * eqProfileV2.
     */
    override suspend operator fun invoke(event: ApiEvent?): Result<EqProfile?, Throwable> =
        when (val itemValue = event?.itemValue as? eqProfileV2) {
            // Reached for a null event or an itemValue of another type; an Ok value is assumed
            // non-null, since every !! here throws otherwise.
            null -> when (val profile = repository.getValue(path).map { it as eqProfileV2 }) {
                is Err -> Err(profile.error)
                is Ok -> {
                    // with the hotfix flag set, the subwoofer output follows the subwoofer count
                    val subwooferOut = if (profile.value!!.value.subwooferOutHotfix == true)
                        // Example: hotfix true with subwooferCount 0 gives false even if
                        // subwooferOut was true, and with count 2 it gives true; a false or null
                        // hotfix keeps the stored subwooferOut.
                        profile.value!!.value.subwooferCount > 0
                    else profile.value!!.value.subwooferOut
                    // A missing deskModeSetting becomes -3f in expert mode and 0f otherwise, while
                    // every other field is copied unchanged.
                    Ok(
                        EqProfile(
                            profileName = profile.value!!.value.profileName,
                            profileId = profile.value!!.value.profileId,
                            isExpertMode = profile.value!!.value.isExpertMode,
                            dspInfo = DspInfo(
                                balance = profile.value!!.value.balance,
                                deskMode = profile.value!!.value.deskMode,
                                deskModeSetting = profile.value!!.value.deskModeSetting
                                    ?: if (profile.value!!.value.isExpertMode) -3f else 0f,
                                wallMode = profile.value!!.value.wallMode,
                                wallModeSetting = profile.value!!.value.wallModeSetting,
                                phaseCorrection = profile.value!!.value.phaseCorrection,
                                trebleAmount = profile.value!!.value.trebleAmount,
                                highPassMode = profile.value!!.value.highPassMode,
                                highPassModeFreq = profile.value!!.value.highPassModeFreq,
                                subwooferPolarity = profile.value!!.value.subwooferPolarity,
                                subOutLPFreq = profile.value!!.value.subOutLPFreq,
                                bassExtension = profile.value!!.value.bassExtension,
                                subwooferGain = profile.value!!.value.subwooferGain,
                                subEnableStereo = profile.value!!.value.subEnableStereo,
                                audioPolarity = profile.value!!.value.audioPolarity,
                                isKW1 = profile.value!!.value.isKW1,
                                subwooferCount = profile.value!!.value.subwooferCount,
                                subwooferPreset = profile.value!!.value.subwooferPreset,
                                subwooferOut = subwooferOut
                            )
                        )
                    )
                }
            }

            else -> {
                // Same hotfix rule as the fetch branch, so hotfix true with subwooferCount 1
                // yields true.
                val subwooferOut = if (itemValue.value.subwooferOutHotfix == true)
                    itemValue.value.subwooferCount > 0
                else itemValue.value.subwooferOut
                // Mirrors the fetch branch field for field, including the -3f or 0f
                // deskModeSetting fallback when the event omits that value.
                Ok(
                    EqProfile(
                        profileName = itemValue.value.profileName,
                        profileId = itemValue.value.profileId,
                        isExpertMode = itemValue.value.isExpertMode,
                        dspInfo = DspInfo(
                            balance = itemValue.value.balance,
                            deskMode = itemValue.value.deskMode,
                            deskModeSetting = itemValue.value.deskModeSetting
                                ?: if (itemValue.value.isExpertMode) -3f else 0f,
                            wallMode = itemValue.value.wallMode,
                            wallModeSetting = itemValue.value.wallModeSetting,
                            phaseCorrection = itemValue.value.phaseCorrection,
                            trebleAmount = itemValue.value.trebleAmount,
                            highPassMode = itemValue.value.highPassMode,
                            highPassModeFreq = itemValue.value.highPassModeFreq,
                            subwooferPolarity = itemValue.value.subwooferPolarity,
                            subOutLPFreq = itemValue.value.subOutLPFreq,
                            bassExtension = itemValue.value.bassExtension,
                            subwooferGain = itemValue.value.subwooferGain,
                            subEnableStereo = itemValue.value.subEnableStereo,
                            audioPolarity = itemValue.value.audioPolarity,
                            isKW1 = itemValue.value.isKW1,
                            subwooferCount = itemValue.value.subwooferCount,
                            subwooferPreset = itemValue.value.subwooferPreset,
                            subwooferOut = subwooferOut
                        )
                    )
                )
            }
        }
}
