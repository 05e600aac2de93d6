/*
 * Fetches all data at the view model's search spec path through the client.
 */
package app.search

import app.api.ApiClient

internal suspend fun ApiClient.fetchRoot(viewModel: SearchManager) =
    getDataAll(viewModel.kefSearchSpec.path)
