package permission.check

import android.app.Application

/**
 * Something the phone must offer before speakers can be found or set up, such as a runtime
 * permission or an enabled system service.
 */
abstract class Requirement {
    abstract fun isSatisfied(context: Application): Boolean
}

/**
 * A requirement met by holding one runtime [permission].
 */
abstract class PermissionRequirement(val permission: String) : Requirement()
