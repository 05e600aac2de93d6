/*
 * Builds the context-menu screen for a media item from a browse response. matches picks the
 * responses this builder handles. interpretContent first chooses built-in items from the item's
 * roles (plain or custom radio, podcast, playlist or album, track or episode, UPnP server path),
 * asking the favorites, home-screen, home-config and custom-radio stores whether the item is
 * already saved. It then turns the response rows into menu items and appends them after the
 * built-in ones. For radio and podcast items it drops favorite actions from those rows. The public
 * helpers build the home-screen and radio items that several branches share.
 */
package login

import app.browser.Action2
import app.browser.AddToHomeAction
import app.browser.AddToHomeItem
import app.browser.AddToQueueItem
import app.browser.ContextMenuAction
import app.browser.ContextMenuItem
import app.browser.ContextScreen
import app.browser.DeleteAction
import app.browser.EditHomeAction
import app.browser.EmptyAction
import app.browser.FavoriteAction
import app.browser.FavoriteItem2
import app.browser.ImageArtwork
import app.browser.ItemKind
import app.browser.MediaContextMenu
import app.browser.PlayNextItem
import app.browser.PlaylistItem
import com.dravovex.connect.R
import com.dravovex.connect.mediabrowser.hasUpnpServerPath
import com.dravovex.connect.mediabrowser.isCustom
import com.dravovex.connect.mediabrowser.isPlaylistOrAlbum
import com.dravovex.connect.mediabrowser.isPodcast
import com.dravovex.connect.mediabrowser.isRadio
import com.dravovex.connect.mediabrowser.isSongTrack
import com.dravovex.streamunlimitedapi.model.ApiRoles
import com.dravovex.streamunlimitedapi.model.ApiRolesContainerType
import com.dravovex.streamunlimitedapi.model.ApiRolesType
import com.dravovex.streamunlimitedapi.model.base.ApiId
import com.dravovex.streamunlimitedapi.model.base.ApiPath
import com.dravovex.streamunlimitedapi.model.base.isAddToFavoritesAction
import com.dravovex.streamunlimitedapi.model.base.isAddToPlaylistAction
import com.dravovex.streamunlimitedapi.model.base.isArtist
import com.dravovex.streamunlimitedapi.model.base.isDeletePlaylistAction
import com.dravovex.streamunlimitedapi.model.base.isGenre
import com.dravovex.streamunlimitedapi.model.base.isPodcastEpisode
import com.dravovex.streamunlimitedapi.model.base.isProgram
import com.dravovex.streamunlimitedapi.model.base.isRemoveFromFavoritesAction
import com.dravovex.streamunlimitedapi.model.base.isRemoveFromPlaylistAction
import com.dravovex.streamunlimitedapi.model.browser.ApiResponseGetRows
import app.customradio.ui.CustomRadioRepository
import app.home.HomeConfigRepository
import com.dravovex.connect.remotestorage.FavoritesRemoteStorage
import logging.Logger3
import app.media.Resource
import app.media.Text

/**
 * favorites and homeScreen share a storage type and are both queried by the raw airable id.
 * pageLoader is queried by path, and only for UPnP server items. customRadios resolves custom
 * station ids.
 */
class ContextMenuBuilder constructor(
    private val favorites: FavoritesRemoteStorage,
    private val homeScreen: FavoritesRemoteStorage,
    private val pageLoader: HomeConfigRepository,
    private val customRadios: CustomRadioRepository,
) : FormInterpreter {
    /**
     * Two prefix checks are needed because "airable:playContext" does not start with
     * "airable:context". Either prefix counts only together with the context container type.
     * Separately, any response whose roles type is null matches, including one with no roles at
     * all, since the safe call then yields null. A response whose type is container also matches.
     */
    override fun matches(originalPath: ApiPath, content: ApiResponseGetRows): Boolean {
        val isContextPath = content.roles?.path?.path?.startsWith("airable:context") == true
        val isAirablePath = content.roles?.path?.path?.startsWith("airable:playContext") == true
        return ((isContextPath || isAirablePath) && content.roles?.containerType == ApiRolesContainerType.context)
                || content.roles?.type == null || content.roles?.type == ApiRolesType.container
    }

    /**
     * Only the first matching branch applies. For example, an artist that also counts as radio
     * still gets no built-in items. The built-in items always come before the items built from
     * rows.
     */
    override suspend fun interpretContent(roles: ApiRoles, path: ApiPath, rows: ApiResponseGetRows): ContextScreen {

        val items = when {
            roles.id.isArtist || roles.id.isProgram || roles.id.isGenre -> {
                listOf<ContextMenuItem>()
            }
            // Custom stations get home-screen, edit and delete items. Other radios get favorite
            // and home-screen toggles.
            roles.isRadio -> {
                when {
                    roles.isCustom -> getCustomRadioItems(roles)
                    else -> getRadioItems(roles)
                }
            }
            roles.isPodcast -> {
                // This throws if the podcast has no id. A null lookup result means the podcast is
                // not stored, so the item offers to add it. Otherwise it offers removal.
                val favorite = favorites.findByAirableId(roles.id!!.raw)
                val favoritesItem = when {
                    favorite == null -> ContextMenuItem(
                        icon = FavoriteAction,
                        title = Resource(R.string.context_menu_add_to_podcast_favorites),
                        link = "custom:addToFavorites",
                        menuItemType = Action2(ItemKind.ADD_TO_FAVORITES),
                        preferred = null
                    )
                    else -> ContextMenuItem(
                        icon = FavoriteItem2,
                        title = Resource(R.string.context_menu_remove_from_podcast_favorites),
                        link = "custom:removeFavorites",
                        menuItemType = Action2(ItemKind.REMOVE_FROM_FAVORITES),
                        preferred = null
                    )
                }
                // This builds the same toggle getHomeScreenItem builds, checked against the
                // home-screen storage by the same raw id.
                val newFavorite = homeScreen.findByAirableId(roles.id!!.raw)
                val item = when {
                    newFavorite == null -> ContextMenuItem(
                        icon = AddToHomeAction,
                        title = Resource(R.string.context_menu_add_to_home_screen),
                        link = "custom:addToHomeScreen",
                        menuItemType = Action2(ItemKind.ADD_TO_HOME_SCREEN),
                        preferred = null
                    )
                    else -> ContextMenuItem(
                        icon = AddToHomeItem,
                        title = Resource(R.string.context_menu_remove_from_home_screen),
                        link = "custom:removeHomeScreen",
                        menuItemType = Action2(ItemKind.REMOVE_FROM_HOME_SCREEN),
                        preferred = null)
                }
                // Podcasts show the favorite toggle first, then the home-screen toggle.
                listOf(favoritesItem, item)
            }
            roles.isPlaylistOrAlbum -> {
                listOf<ContextMenuItem>(
                    ContextMenuItem(
                        icon = AddToQueueItem,
                        title = Resource(R.string.context_menu_add_to_play_queue),
                        link = "custom:addToQueue",
                        menuItemType = Action2(ItemKind.ADD_TO_PLAY_QUEUE),
                        preferred = null)
                )
            }
            // Tracks and podcast episodes get "play next" first, then "add to queue".
            roles.isSongTrack || roles.id.isPodcastEpisode -> {
                listOf(
                    ContextMenuItem(
                        icon = PlayNextItem,
                        title = Resource(R.string.context_menu_add_to_play_queue_next),
                        link = "custom:addToQueueNext",
                        menuItemType = Action2(ItemKind.ADD_TO_PLAY_QUEUE_NEXT),
                        preferred = null),
                    ContextMenuItem(
                        icon = AddToQueueItem,
                        title = Resource(R.string.context_menu_add_to_play_queue),
                        link = "custom:addToQueue",
                        menuItemType = Action2(ItemKind.ADD_TO_PLAY_QUEUE),
                        preferred = null)
                )
            }
            // For UPnP server items, home-screen membership is looked up by path in the home
            // config, not by airable id. This throws if roles has no path.
            roles.hasUpnpServerPath -> {
                val x = roles.path!!.path
                val favorite = pageLoader.findFavoriteByPath(x)
                val item = when {
                    favorite == null -> ContextMenuItem(
                        icon = AddToHomeAction,
                        title = Resource(R.string.context_menu_add_to_home_screen),
                        link = "custom:addToHomeScreen",
                        menuItemType = Action2(ItemKind.ADD_TO_HOME_SCREEN),
                        preferred = null
                    )
                    else -> ContextMenuItem(
                        icon = AddToHomeItem,
                        title = Resource(R.string.context_menu_remove_from_home_screen),
                        link = "custom:removeHomeScreen",
                        menuItemType = Action2(ItemKind.REMOVE_FROM_HOME_SCREEN),
                        preferred = null
                    )
                }
                listOf(item)
            }
            else -> {
                // With no built-in items, the menu consists only of the rows from the response.
                listOf<ContextMenuItem>()
            }
        }
        // The screen is keyed by the requested path, even when the menu itself uses the response's
        // path.
        val containerPath = path.path

        val xxx = rows.roles
        // The menu path stays the requested path unless the response carries roles with a non-null
        // path, which then replaces it.
        var menuPath = path
        if (xxx != null) {
            val xxxx = xxx.path
            if (xxxx != null) {
                menuPath = xxxx
            }
        }
        val menuPathRaw = menuPath.path

        // Each row becomes exactly one menu item, so the row order is kept in the menu.
        val processed =
            rows.rows.map { it: ApiRoles ->

                val x = it
                val menuItemType = when {
                    // This throws if a row has no type. Action rows get their item kind from their
                    // id. A missing or unrecognised id leaves the kind null, and the row is logged
                    // and still shown.
                    x.type!! == ApiRolesType.action -> {
                        when {
                            x.id == null -> {
                                Logger3.warn("Unknown type of item $x id: ${x.id}")
                                null
                            }
                            x.id.isAddToFavoritesAction -> Action2(ItemKind.ADD_TO_FAVORITES)
                            x.id.isRemoveFromFavoritesAction -> Action2(ItemKind.REMOVE_FROM_FAVORITES)
                            x.id.isRemoveFromPlaylistAction -> Action2(ItemKind.REMOVE_FROM_PLAYLIST)
                            x.id.isDeletePlaylistAction -> Action2(ItemKind.DELETE_PLAYLIST)
                            x.id.isAddToPlaylistAction -> Action2(ItemKind.ADD_TO_PLAYLIST)
                            else -> {
                                Logger3.warn("Unknown type of item $x id: ${x.id}")
                                null
                            }
                        }
                    }
                    // Container rows get the EmptyAction marker instead of an action kind.
                    x.type!! == ApiRolesType.container -> {
                        EmptyAction
                    }
                    else -> {
                        Logger3.debug("Unknown type of item $x")
                        null
                    }
                }

                // Every row must have a path, or this throws. The path becomes the item's link.
                val link = x.path!!.path
                val id = x.id
                val img = x.icon

                // The order of these branches matters. A missing id gives no icon even when the
                // row carries one. When an id is present, the row's own icon beats any icon
                // derived from the id.
                val menuIcon = when {
                    id == null -> {
                        Logger3.warn("Here should be id $x")
                        null
                    }
                    img != null -> {
                        ImageArtwork(img)
                    }
                    id.isAddToFavoritesAction -> {
                        FavoriteAction
                    }
                    id.isRemoveFromFavoritesAction -> {
                        FavoriteItem2
                    }
                    id.isRemoveFromPlaylistAction || id.isDeletePlaylistAction -> {
                        DeleteAction
                    }
                    id.isAddToPlaylistAction -> {
                        PlaylistItem
                    }
                    else -> {
                        Logger3.warn("Unknown type of items $x")
                        null
                    }
                }

                //id to item type
                //icon to icons
                //path to link
                val title = x.title!!
                // Rows carry their own title text and preferred flag. The built-in items use
                // string resources and always set preferred to null.
                val preferred = x.preferred

                val contextMenuItem = ContextMenuItem(
                    icon = menuIcon,
                    title = Text(title),
                    link = link,
                    menuItemType = menuItemType,
                    preferred = preferred)

                        contextMenuItem
                    }

        // Favorite actions of radio and podcast rows are dropped; the builder adds its own ones
        val clickCallback =  {item: ContextMenuItem ->
            if(roles.isRadio || roles.isPodcast){
                // Only rows whose kind is exactly an add or remove favorites action are removed.
                // Rows with a null kind, EmptyAction or any other action are kept. For items that
                // are neither radio nor podcast, every row is kept.
                val menuItemType = item.menuItemType
                if (menuItemType is Action2 && (menuItemType.type == ItemKind.ADD_TO_FAVORITES || menuItemType.type == ItemKind.REMOVE_FROM_FAVORITES)) {
                    false
                }else {
                    true
                }

            }else {
                true
            }
        }
        // The built-in items come first, followed by the filtered rows. The menu is tied to the
        // item's roles and to the resolved menu path.
        val asd    =ContextMenuAction(MediaContextMenu(roles,menuPathRaw,items + processed.filter(clickCallback)))
        // The screen takes the requested container path and an empty string as its second
        // argument.
        val screen = ContextScreen(
            containerPath,
            "",
            asd)

        return screen
    }

    /**
     * This throws if roles has no id. If nothing is stored under the raw id, it returns the "add
     * to home screen" item. Otherwise it returns the "remove from home screen" item, which links
     * to "custom:removeHomeScreen".
     */
    suspend fun getHomeScreenItem(roles: ApiRoles): ContextMenuItem {
        val home = homeScreen.findByAirableId(roles.id!!.raw)
        val item = when {
            home == null -> ContextMenuItem(
                icon = AddToHomeAction,
                title = Resource(R.string.context_menu_add_to_home_screen),
                link = "custom:addToHomeScreen",
                menuItemType = Action2(ItemKind.ADD_TO_HOME_SCREEN),
                preferred = null
            )
            else -> ContextMenuItem(
                icon = AddToHomeItem,
                title = Resource(R.string.context_menu_remove_from_home_screen),
                link = "custom:removeHomeScreen",
                menuItemType = Action2(ItemKind.REMOVE_FROM_HOME_SCREEN),
                preferred = null)
        }
        return item
    }

    /**
     * Works like the podcast branch, but with radio-specific titles. It returns the favorite
     * toggle followed by the home-screen toggle from getHomeScreenItem. Both lookups use the raw
     * id, so a missing id throws at the first one.
     */
    suspend fun getRadioItems(roles: ApiRoles): List<ContextMenuItem> {
        val favorite = favorites.findByAirableId(roles.id!!.raw)
        val favoritesItem = when {
            favorite == null -> ContextMenuItem(
                icon = FavoriteAction,
                title =  Resource(R.string.context_menu_add_to_radio_favorites),
                link = "custom:addToFavorites",
                menuItemType = Action2(ItemKind.ADD_TO_FAVORITES),
                preferred = null
            )
            else -> ContextMenuItem(
                icon = FavoriteItem2,
                title = Resource(R.string.context_menu_remove_from_radio_favorites),
                link = "custom:removeFavorites",
                menuItemType = Action2(ItemKind.REMOVE_FROM_FAVORITES),
                preferred = null
            )
        }
        val radio = getHomeScreenItem(roles)
        return listOf(favoritesItem, radio)
    }

    /**
     * The home-screen lookup runs before the id type is checked. So a null id throws inside
     * getHomeScreenItem, and an id that is not ApiId.Custom still costs one storage query before
     * the empty list is returned.
     */
    suspend fun getCustomRadioItems(roles: ApiRoles): List<ContextMenuItem> {
        val localItem = getHomeScreenItem(roles)

        val apiId = roles.id
        if (apiId !is ApiId.Custom) return emptyList()
        val station = customRadios.getCustomRadio(apiId.id)
        // Both branches link to "custom:editStation" and differ only in title and kind. An unknown
        // station is offered for adding, and a stored one is offered for editing.
        val editItem = when {
            station == null -> {
                ContextMenuItem(
                    icon = EditHomeAction,
                    title = Resource(R.string.add_custom_radio_dialog_title),
                    link = "custom:editStation",
                    menuItemType = Action2(ItemKind.ADD_CUSTOM_STATION),
                    preferred = null)
            }
            else -> {
                ContextMenuItem(
                    icon = EditHomeAction,
                    title = Resource(R.string.context_menu_edit_radio_station),
                    link = "custom:editStation",
                    menuItemType = Action2(ItemKind.EDIT_CUSTOM_STATION),
                    preferred = null)
            }
        }
        // An unknown station yields two items: home screen and add. A stored station yields three:
        // home screen, edit and delete.
        return when {
            station == null -> {
                listOf(localItem, editItem)
            }
            else -> {
                val deleteItem = ContextMenuItem(
                    icon = DeleteAction,
                    title = Resource(R.string.context_menu_delete_radio_station),
                    link = "custom:deleteStation",
                    menuItemType = Action2(ItemKind.DELETE_CUSTOM_STATION),
                    preferred = null)

                listOf(localItem, editItem,deleteItem)
            }
        }
    }

}
