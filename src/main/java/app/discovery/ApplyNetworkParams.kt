/*
 * Sends the Wi-Fi key to the speaker within a 30-second limit and reports failures as onboarding
 * states on stateFlow. On success it drops the speaker client and moves the phone to the next
 * network.
 */
package app.discovery

import app.result2.Err
import app.result2.Ok
import app.result2.Result
import timber.log.Timber
import wifisetup.OnboardingStates
import app.result2.get as unwrap
import retrofit2.HttpException
import kotlinx.coroutines.withTimeout as runWithTimeout

suspend fun SpeakerConnector2.applyNetworkParams(
    isMobileAppOnSameNetwork: Boolean,
    networkMacAddress: String,
    speakerName: String,
    wifiPath: String
) {
    val result: Result<*, *> = try {
        // Timeout in milliseconds
        Ok(runWithTimeout(30000L) {
            wifiKeyConnect(speakerName, wifiPath)
        })
    } catch (e: Throwable) {
        Err(e)
    }
    // A null from unwrap stops here with APPLY_PARAMS_FAILED.
    val path = result.unwrap() ?: run {
        Timber.e("Error applying network params. No data was passed")
        stateFlow.emit(OnboardingStates.APPLY_PARAMS_FAILED)
        return
    }
    when (path) {
        is Ok<*> -> {}
        is Err<*> -> {
            val error = path.error as? Throwable
            Timber.e(error, "Error applying network params.")
            // Only HTTP errors emit CONNECTION_FAILED; any other error returns without a new
            // state.
            if (error is HttpException) {
                stateFlow.emit(OnboardingStates.CONNECTION_FAILED)
            }
            return
        }
    }
    speakerClient = null
    // The local copy lets the null check smart-cast.
    val wifiInfo = this.wifiInfo
    if (wifiInfo != null && isMobileAppOnSameNetwork)
        restoreInitialNetwork(wifiInfo)
    else
        connectToNetwork(networkMacAddress, speakerName)
    Timber.i("Success applied network credentials. Response: $path")
    connecting = true
}
