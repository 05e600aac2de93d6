/*
 * Finds an enum constant that needsPermission reports as needed for the application context, and
 * keeps the last result in current. Repeated calls return the same constant while it still needs
 * permission. Once it no longer does, the search moves on by ordinal.
 */
package app.common

import android.app.Application
import app.di.PermissionChecker
import java.util.Optional

abstract class EnumFinder(
    private val context: Application,
    private val predicate: PermissionChecker,
    private val enumClass: Class<out Enum<*>>,
    private var current: Enum<*>?
) {

    /**
     * Steps forward by ordinal from current. Running past the last constant sets current to null,
     * so the next pass restarts from the first needed constant. Example: with constants A, B and
     * C, current A, and only C still needing permission, the call returns C. It returns empty only
     * when no constant needs permission.
     */
    fun findFirstMatch(): Optional<Enum<*>> {
        while (true) {
            if (current == null) {
                // first required entry
                current = enumClass.enumConstants?.find { e ->
                    predicate.needsPermission(context, e)
                }
                if (current == null) {
                    return Optional.empty()
                }
            }
            val needed = (current ?: error("Required value was null.")).takeIf {
                predicate.needsPermission(context, it)
            }
            if (needed != null) {
                return Optional.of(needed)
            } else {
                // skip current
                current = enumClass.enumConstants?.getOrNull(current!!.ordinal + 1)
            }
        }
    }
}
