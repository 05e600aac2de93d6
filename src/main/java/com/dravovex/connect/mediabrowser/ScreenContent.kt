/*
 * Maps each index of a screen to the ListItem to render, using the loaded items, the container and
 * an optional filter. When load is true, missing items and items flagged for preloading call
 * itemsProvider; isEmpty reuses itemAt without loading.
 */
package com.dravovex.connect.mediabrowser

import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.ApiRolesType
import com.dravovex.streamunlimitedapi.model.base.ApiId
import com.dravovex.streamunlimitedapi.model.base.isSearchSectionHeader

/**
 * Content of entire screen
 * Returns ListItem for the [index] containing all required data to render item
 */
internal data class ScreenContent(
    val total: Int?,
    val containerRoles: ApiRoles,
    val itemsMap: Map<Int,Pair<ApiRoles, Boolean>>,
    val itemsProvider: (index: Int) -> Unit,
    val filter: ((ApiRoles) -> Boolean)?
) {
    /**
     * Filters combine with AND, so an item must pass the old filter and the new one; with no
     * filter yet, newFilter is used alone.
     */
    fun withFilter(newFilter: (ApiRoles) -> Boolean) = copy(
        filter = filter?.let { old -> { roles -> old(roles) && newFilter(roles) } } ?: newFilter
    )

    fun itemAt(index: Int, load: Boolean): ListItem {
        val (roles, needsPreloading) = itemsMap[index]
            ?: run {
                // Without load, a missing item only yields the placeholder and nothing is
                // requested.
                if (load) itemsProvider(index) // request items
                return ListItem.Loading
            }

        // request more items if the current item is considered 'needs preloading' and load is requested
        if (needsPreloading && load) itemsProvider(index) // request items

        // respect filter
        val filter = filter
        if (filter != null && !filter(roles)) {
            return ListItem.FilteredItem
        }

        return when {
            // A header at the last index, e.g. index 9 when total is 10, is hidden.
            roles.id.isSearchSectionHeader() -> {
                if (total == null || index + 1 != total) { // a section header is shown only when a non-header item follows it
                    when {
                        // The != false check also hides the header when the next item is not
                        // loaded yet (null); e.g. headers at 3 and 4 hide index 3.
                        itemsMap[index + 1]?.first?.id?.isSearchSectionHeader() != false -> ListItem.FilteredItem
                        else -> ListItem.SearchSectionHeader(roles)
                    }
                } else ListItem.FilteredItem
            }
            // Media items need a known total; total!! throws when it is null.
            roles.isMediaItem -> ListItem.Media(containerRoles, roles, index, total!!)
            roles.isPlaylistOrAlbum -> ListItem.PlayableDirectory(roles)
            roles.isArtist -> ListItem.PlayableDirectory(roles)
            roles.type == ApiRolesType.action -> {
                val id = roles.id
                if (id is ApiId.Airable && id.id == "logout") {
                    ListItem.Logout(roles)
                } else {
                    ListItem.Button(roles)
                }
            }
            roles.type == ApiRolesType.www -> ListItem.ExternalLink(roles)
            roles.type == ApiRolesType.header -> ListItem.Header
            else -> ListItem.Browsable(roles)
        }
    }

    /**
     * True only when total is known and every index is filtered or hidden; an unloaded index
     * returns Loading, giving false, and total 0 gives true.
     */
    fun isEmpty() = total?.let { total ->
        (0 until total).map { itemAt(it, false) }.all { it is ListItem.FilteredItem }
    } ?: false
}
