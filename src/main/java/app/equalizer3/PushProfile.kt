/*
 * Writes an EqProfile to the fixed path as an eqProfile value, converting dspInfo with toApi; the
 * repository's setValue result is returned unchanged.
 */
package app.equalizer3

import app.api.ApiClient
import app.result2.Result
import com.dravovex.streamunlimitedapi.equalizer.model.ApiEqProfile
import com.dravovex.streamunlimitedapi.equalizer.model.EqProfile
import com.dravovex.streamunlimitedapi.equalizer.model.toApi
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.eqProfile

internal class PushProfile(private val repository: ApiClient, private val path: ApiPath) :
    suspend (EqProfile) -> Result<*, Throwable> {
    /**
     * Name, id and expert flag go to ApiEqProfile by position, so their order must match its
     * constructor.
     */
    override suspend operator fun invoke(value: EqProfile): Result<*, Throwable> = repository.setValue(
        path,
        eqProfile(ApiEqProfile(value.profileName, value.profileId, value.isExpertMode, value.dspInfo.toApi()))
    )
}
