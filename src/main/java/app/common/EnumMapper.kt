package app.common

import android.content.Context

/**
 * Tells, for one constant of a permission enum, whether the app still has to ask for it.
 */
interface EnumMapper {
    fun needsPermission(context: Context, type: Enum<*>): Boolean
}
