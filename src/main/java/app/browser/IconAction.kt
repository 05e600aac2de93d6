package app.browser

import android.os.Parcelable
import androidx.annotation.DrawableRes

/**
 * The icon shown beside a context-menu entry; each entry kind is one stateless object.
 */
abstract class IconAction(@DrawableRes val icon: Int) : Parcelable
