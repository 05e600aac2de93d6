/*
 * Stores the given section state as the adapter's selectedDevice, then calls removeFirst with
 * MusicOnYourNetwork.
 */
package app.home

import app.home.model.HomeItemGroup

class HomeLocalNetworkStateUpdate(private val viewModel: HomeAdapter) {
    fun update(sectionState: HomeItemGroup) {
        viewModel.selectedDevice = sectionState
        viewModel.removeFirst(MusicOnYourNetwork)
    }
}
