package com.dravovex.connect.mediabrowser

import androidx.fragment.app.DialogFragment
import app.ui4.BackHandlingFragment
import com.dravovex.streamunlimitedapi.model.base.ApiId
import com.dravovex.streamunlimitedapi.model.base.ApiPath

/**
 * What the screens of an item's context menu ask of the menu that hosts them.
 */
interface ContextMenuCallbacks {
    fun onActionSelected(actionId: ApiId?)

    suspend fun resolveRoles(path: ApiPath)

    fun showFragment(dialogFragment: BackHandlingFragment, tag: String)

    fun showDialog(dialog: DialogFragment, tag: String)
}

/** A custom radio has no speaker path of its own, so its menu is known by its id. */
internal fun isIdKeyed(roles: com.dravovex.streamunlimitedapi.model.ApiRoles) = roles.isCustom
