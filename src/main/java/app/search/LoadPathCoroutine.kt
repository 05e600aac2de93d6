/*
 * Pairs the query with the outcome of submitting it, and a null query is never submitted.
 */
package app.search

import app.result2.runCatching

internal suspend fun SearchManager.runSearch(query: String?) = query to app.result2.runCatching {
        query?.let { submitSearch(it) }
    }
