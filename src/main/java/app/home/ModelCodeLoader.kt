/*
 * Reads the current device's model code, which may be null, then on Dispatchers.IO returns the
 * first value of the speaker config flow for it, wrapped in RetryFlow.
 */
package app.home

import app.favorites.RetryFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class ModelCodeLoader(private val viewModel: MediaBrowserViewModel) {
    suspend operator fun invoke(): Any? {
        val repository = viewModel.homeConfigRepository
        val modelCode = viewModel.currentDeviceFlow.first()?.modelCode
        return withContext(Dispatchers.IO) {
            RetryFlow(repository.speakerConfigFlow(modelCode), 6).first()
        }
    }
}
