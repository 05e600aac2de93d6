/*
 * Singleton requirement satisfied whenever isServiceEnabled returns true for the application.
 */
package permission.check

import android.app.Application
import app.crashreport.isServiceEnabled

object ServiceRequirement : Requirement() {

    override fun isSatisfied(context: Application): Boolean {
        return isServiceEnabled(context)
    }
}
