/*
 * Reads the primary MAC address through the view model's speaker client. On success it unwraps the
 * value into its plain string, and it passes errors through unchanged.
 */
package app.discovery

import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.string_
import app.result2.Err
import app.result2.Ok

class MacAddressFetcher(
    private val viewModel: SpeakerConnector2
) {

    suspend fun fetch() = run {

        val result = viewModel.speakerClient!!
            .getValue(ApiPath.primaryMacAddress)

        when (result) {
            is Ok -> Ok((result.value as string_).value)

            is Err -> result

        }
    }
}
