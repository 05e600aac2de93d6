/*
 * Stores the radio and podcast items, then refreshes that home section.
 */
package app.home

class RadioAndPodcastsUpdate(
    val viewModel: HomeAdapter
) {
    suspend fun update(data: List<HomeItem>) {
        viewModel.radioAndPodcastsItems = data
        viewModel.refresh(HomeSectionUpdate.RADIO_AND_PODCASTS)
    }
}
