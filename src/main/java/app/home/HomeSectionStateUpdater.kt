package app.home

/** Stores the home remote section state on the adapter and refreshes the Remote item. */
class HomeSectionStateUpdater(private val homeViewModel: HomeAdapter) {
    /**
     * The state is assigned before removeFirst, so anything that call triggers sees the new value.
     */
    suspend fun update(homeRemoteSectionState: HomeRowList) {
        homeViewModel.selectedSetting = homeRemoteSectionState
        homeViewModel.removeFirst(HomeItemPredicate.Remote)
    }
}
