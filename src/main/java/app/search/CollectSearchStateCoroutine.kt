/*
 * Copies every value the shared flow emits into the view model's searchResultState.
 */
package app.search

import kotlinx.coroutines.flow.SharedFlow

internal suspend fun SearchInServiceViewModel.collectSearchState(flow: SharedFlow<Int>) {
    flow.collect {
        searchResultState.value = it
    }
}
