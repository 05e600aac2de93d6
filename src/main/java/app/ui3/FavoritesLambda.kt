/*
 * Holds one list and a kind, and invoke reads that list as a different element type for each kind.
 * Kinds 0–3 and 5–7 place placeables through placeAll, and 4 calls each element with the argument.
 * Kinds 9–10 look for an id among favorites, 11–13 build a section state, and 14 indexes the list
 * and returns null. Kind 8, 15 and higher bind a ViewFlipper.
 */
package app.ui3

import android.widget.ViewFlipper
import app.edit.state.EditListableSectionState
import com.dravovex.connect.favorites.model.FavoriteItem

class FavoritesLambda(
    val kind: Int,
    val data: List<Any?>?
) : (Any?) -> Any? {

    /** Places the held items with the given placement scope. */
    fun placeAll(scope: p1.y0_2) {
        when (kind) {
            0, 3 -> {
                // The non-null assertion throws for these kinds when data is null, while kind 2
                // treats a null list as nothing to place.
                val list = data!!
                for (i in 0 until list.size) {
                    p1.y0_2.c(list[i] as p1.z0_2, 0, 0, 0.0f)
                }
            }
            1, 6 -> {
                val list = data!!
                for (i in 0 until list.size) {
                    p1.y0_2.g(scope, list[i] as p1.z0_2, 0, 0)
                }
            }
            2 -> if (data != null) {
                for (i in 0 until data.size) {
                    // Kind 2 elements must be Pairs of a placeable and an l2.i_2 whose a_3 value
                    // is passed as the offset.
                    val pair = data[i] as Pair<*, *>
                    val placeable = pair.first as p1.z0_2
                    val offset = (pair.second as l2.i_2).a_3
                    p1.y0_2.e(placeable, offset, 0.0f)
                }
            }
            5 -> {
                val list = data!!
                for (i in 0 until list.size) {
                    p1.y0_2.i(scope, list[i] as p1.z0_2, 0, 0)
                }
            }
            else -> {
                val last = o9.b_2.i0(data!!)
                // Reached by kind 7. The loop runs from 0 through the returned value inclusive and
                // is skipped when that value is negative.
                if (last >= 0) {
                    for (i in 0..last) {
                        p1.y0_2.g(scope, data[i] as p1.z0_2, 0, 0)
                    }
                }
            }
        }
    }

    fun sectionState(isEnabled: Boolean): EditListableSectionState = when (kind) {
        11 -> EditListableSectionState(HomeSection2.MUSIC_IN_THE_CLOUD, isEnabled, data)
        12 -> EditListableSectionState(HomeSection2.RADIO_AND_PODCASTS, isEnabled, data)
        else -> EditListableSectionState(HomeSection2.MUSIC_ON_YOUR_NETWORK, isEnabled, data)
    }

    override fun invoke(p: Any?): Any? = when (kind) {
        0, 1, 2, 3, 5, 6, 7 -> {
            placeAll(p as p1.y0_2)
            Unit
        }
        4 -> {
            val list = data!!
            for (i in 0 until list.size) {
                (list[i] as (Any?) -> Any?).invoke(p)
            }
            Unit
        }
        9, 10 -> isNotFavorite(p as String)
        11, 12, 13 -> sectionState(p as Boolean)
        14 -> {
            // An out-of-range index throws. Otherwise the element is read and dropped.
            data!![(p as Number).toInt()]
            null
        }
        15 -> {
            AppHelpers.bindFlipper(p as ViewFlipper, data)
            Unit
        }
        else -> {
            AppHelpers.bindFlipper(p as ViewFlipper, data)
            Unit
        }
    }

    /**
     * True for an empty list, and every element must be a FavoriteItem or the cast throws.
     */
    fun isNotFavorite(airableId: String): Boolean =
        data!!.none { (it as FavoriteItem).id == airableId }
}
