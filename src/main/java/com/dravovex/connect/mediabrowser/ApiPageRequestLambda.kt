/*
 * Suspend function object that requests one page of the browser state's current path, passing the
 * page number, page size and the given headers.
 */
package com.dravovex.connect.mediabrowser

internal class ApiPageRequestLambda(
    private val state: BrowserState,
    private val page: Int,
    private val pageSize: Int,
) : suspend (Map<String, String>) -> Any? {

    override suspend fun invoke(headers: Map<String, String>): Any? =
        state.request(state.path, page, pageSize, headers)
}
