package app.player

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.dravovex.streamunlimitedapi.model.base.ApiPath

/**
 * Opens the media browser's context menu for what the player plays, tagged by its context path so
 * that one path has one menu open. The menu is made through the fragment factory, as the fragment
 * manager would when restoring it.
 */
class PlayerContextMenu(private val host: PlayerUiController) {
    fun menuForAlbum(path: ApiPath?) {
        val tag = path?.path ?: return
        val fragmentManager = host.activity.supportFragmentManager
        val fragment = fragmentManager.fragmentFactory.instantiate(
            host.activity.classLoader,
            "com.dravovex.connect.mediabrowser.ContextMenuDialogFragment"
        ) as DialogFragment
        fragment.arguments = bundleOf("path" to tag)
        fragment.show(fragmentManager, tag)
    }
}
