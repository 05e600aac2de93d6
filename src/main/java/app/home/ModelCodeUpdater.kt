/*
 * Saves a home section's visibility under the model code of the current device.
 */
package app.home

import homemodel.HomeSection2
import kotlinx.coroutines.flow.first

class ModelCodeUpdater(
    val viewModel: MediaBrowserViewModel,
    val item: HomeSection2,
    val shouldRefresh: Boolean,
) {
    suspend fun update() {
        // first() suspends until the device flow emits; a null device skips the save.
        viewModel.currentDeviceFlow.first()?.let {
            viewModel.homeConfigRepository.setSectionVisible(
                it.modelCode,
                item,
                shouldRefresh
            )
        }
    }
}
