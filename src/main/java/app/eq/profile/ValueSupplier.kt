/*
 * Returns the ActivityHost it was constructed with on every invoke.
 */
package app.eq.profile

import app.ui.binding.ActivityHost

class ValueSupplier(val kind: Int, val value: ActivityHost) : Function0<ActivityHost> {
    override fun invoke(): ActivityHost {
        return value
    }
}
