/*
 * Turns an API event into an EqProfile, as a suspend function object. When the event already
 * carries an eqProfile value, that value is converted directly. Otherwise the current value is
 * fetched from the repository at the fixed path and converted the same way, and fetch errors pass
 * through as Err.
 */
package app.equalizer3

import app.api.ApiClient
import app.result2.Err
import app.result2.Ok
import app.result2.Result
import app.result2.map
import com.dravovex.streamunlimitedapi.equalizer.model.DspDefaults
import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile
import com.dravovex.streamunlimitedapi.equalizer.model.toModel
import com.dravovex.streamunlimitedapi.model.ApiEvent
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.eqProfile

internal class EventToProfile(private val repository: ApiClient, private val path: ApiPath) :
    suspend (ApiEvent?) -> Result<EqProfile?, Throwable> {
    override suspend operator fun invoke(event: ApiEvent?): Result<EqProfile?, Throwable> {
        // A null event and an itemValue of any other type both fall through to the repository
        // fetch.
        val eqProfile = event?.itemValue as? eqProfile
        return when {
            // Expert mode picks DEFAULT_DSP_INFO_EXPERT as the defaults handed to toModel,
            // otherwise DEFAULT_DSP_INFO_NORMAL; neither branch ever returns Ok(null) despite the
            // nullable result type.
            eqProfile != null -> Ok(
                EqProfile(
                    profileName = eqProfile.value.profileName,
                    profileId = eqProfile.value.profileId,
                    isExpertMode = eqProfile.value.isExpertMode,
                    dspInfo = eqProfile.value.dspInfo.toModel(
                        if (eqProfile.value.isExpertMode) DspDefaults.DEFAULT_DSP_INFO_EXPERT
                        else DspDefaults.DEFAULT_DSP_INFO_NORMAL
                    )
                )
            )

            else -> with(repository.getValue(path).map { it as eqProfile }) {
                // An Ok value is assumed non-null, since each !! throws otherwise; Err keeps its
                // error, retyped for the EqProfile result.
                when (this) {
                    is Ok -> Ok(
                        EqProfile(
                            profileName = value!!.value.profileName,
                            profileId = value!!.value.profileId,
                            isExpertMode = value!!.value.isExpertMode,
                            dspInfo = value!!.value.dspInfo.toModel(
                                if (value!!.value.isExpertMode) DspDefaults.DEFAULT_DSP_INFO_EXPERT
                                else DspDefaults.DEFAULT_DSP_INFO_NORMAL
                            )
                        )
                    )

                    is Err -> Err(error)
                }
            }
        }
    }
}
