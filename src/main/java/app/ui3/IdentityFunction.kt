/*
 * Stateless singleton function that returns whatever argument it receives, null included.
 */
package app.ui3

import kotlin.jvm.internal.Lambda

object IdentityFunction : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
       return p1
    }

}
