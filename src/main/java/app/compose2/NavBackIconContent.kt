/*
 * Composable lambda that draws the back-arrow navigation icon, labelled with a content description
 * read from the current theme. One shared instance is exposed for callers to reuse.
 */
package app.compose2

import android.content.Context
import androidx.compose.material.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.platform.LocalContext
import com.dravovex.connect.R
import compose.UploadState
import kotlin.jvm.internal.Lambda

class NavBackIconContent(arity: Int) : Lambda<Unit>(arity), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // Skips the whole body when the change flags report no change and the composer is in
        // skipping mode. Otherwise the painter and description are looked up again on every call.
        if ((changed and 0xb) == 2 && (composer as ComposerImpl).skipping) {
            composer.skipToGroupEnd()
        } else {
            val painter = UploadState.painterResource(R.drawable.ic_nav_back_arrow, composer)
            val composerImpl = composer as ComposerImpl
            composerImpl.startReplaceableGroup(1112690851)
            // The description comes from the theme's navigationContentDescription attribute.
            val theme = (composerImpl.consume(LocalContext) as Context).theme
            val array = theme.obtainStyledAttributes(intArrayOf(R.attr.navigationContentDescription))
            val string = array.getString(0)
            // The TypedArray is recycled right after reading. getString returns null when the
            // attribute is not set, and that null is then passed on as the icon's description.
            array.recycle()
            composerImpl.endReplaceableGroup()
            Icon(painter, string, null, 0L, composer, 8, 12)
        }
    }

    companion object {
        @JvmField
        val instance = NavBackIconContent(2)
    }
}
