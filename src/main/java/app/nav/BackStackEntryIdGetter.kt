/*
 * Function object that returns the id of the NavBackStackEntry passed to it.
 */
package app.nav

import app.navigation.NavBackStackEntry
import kotlin.jvm.internal.Lambda

object BackStackEntryIdGetter : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return (p1 as NavBackStackEntry).id
    }
}
