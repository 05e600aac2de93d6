package app.home

/** Stores the cloud items on the HomeAdapter and refreshes the MusicInTheCloud item. */
class CloudItemsUpdater(private val homeViewModel: HomeAdapter) {
    /**
     * The items are assigned before removeFirst, so anything that call triggers sees the new list.
     */
    suspend fun update(cloudItems: List<Any>) {
        homeViewModel.cloudItems = cloudItems
        homeViewModel.removeFirst(HomeItemPredicate.MusicInTheCloud)
    }
}
