package app.home

import app.favorites.FavoriteRow

/**
 * One row of the home list: a section, or in edit mode one of the two dividers.
 */
sealed interface HomeItem

/**
 * The dividers of edit mode: above the shown sections, and above the hidden ones.
 */
sealed class HomeItemGroup : HomeItem {
    data object Header : HomeItemGroup()
    data object Footer : HomeItemGroup()
}

/**
 * A home section; [enabled] is set for a hidden section, which edit mode offers to add back.
 */
data class SettingItem(val type: ServiceType, val enabled: Boolean) : HomeItem

/**
 * The home sections are the ones the home configuration names.
 */
typealias ServiceType = home.HomeSectionId

/**
 * The adapter's view types, by ordinal.
 */
enum class HomeItemType { HEADER, MUSIC, CLOUD, RADIO, REMOTE, WEB_URL, FOOTER }

/**
 * The music servers of the network section; [removable] lets edit mode offer to remove it.
 */
data class SectionItem(val items: List<FavoriteRow>, val removable: Boolean)

/**
 * The input sources the remote section offers.
 */
data class RemoteSectionState(val sources: List<FavoriteRow>) {
    companion object {
        val Default = RemoteSectionState(emptyList())
    }
}
