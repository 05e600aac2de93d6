package app.ui.browser

import android.content.Context
import android.content.pm.PackageManager
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar

/** Whether the app with [packageName] is installed on this phone. */
fun Context.isPackageInstalled(packageName: String): Boolean =
    try {
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

/** Leaves room at the toolbar's end for [menuEntries] menu icons, so the title is not hidden under them. */
fun Toolbar.setToolbarEndMargin(menuEntries: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.marginEnd = menuEntries * resources.getDimensionPixelSize(androidx.appcompat.R.dimen.abc_action_button_min_width_material)
    layoutParams = params
}
