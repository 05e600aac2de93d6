/*
 * Draws a FavoriteRow's service icon at size 48, using title as the image description.
 * ItemRowContent creates it as the leading slot of each row.
 */
package app.home3

import androidx.compose.foundation.a_2
import androidx.compose.foundation.layout.c_2
import app.collections.util.AppHelpers
import app.favorites.FavoriteRow

class ItemImageContent(
    val item: FavoriteRow,
    val title: String,
    val kind: Int
) : (k0.m_2, Int) -> Unit {

    fun drawImage(p1: k0.m_2, p2: Int) {
        when (kind) {
            0 -> {
                // The icon is drawn unless the masked p2 bits equal 2 and B() returns true; in
                // that case only P() is called. Every kind takes this same path.
                if ((p2 and 0xb) != 2 || !(p1 as k0.r_2).B()) {
                    val size = 48f
                    val modifier = c_2.g(w0.m_2.b, size)
                    // The icon loads at the same 48 size the modifier uses, so the two values must
                    // change together.
                    val loadedIcon = AppHelpers.serviceIcon(item.icon, size, p1)
                    a_2.c(loadedIcon, title, modifier, null, null, 0f, null, p1, 392, 120)
                } else (p1 as k0.r_2).P()
            }
            else -> {
                if ((p2 and 0xb) != 2 || !(p1 as k0.r_2).B()) {
                    val size = 48f
                    val modifier = c_2.g(w0.m_2.b, size)
                    val loadedIcon = AppHelpers.serviceIcon(item.icon, size, p1)
                    a_2.c(loadedIcon, title, modifier, null, null, 0f, null, p1, 392, 120)
                } else (p1 as k0.r_2).P()
            }
        }
    }

    override fun invoke(p1: k0.m_2, p2: Int) = drawImage(p1, p2)
}
