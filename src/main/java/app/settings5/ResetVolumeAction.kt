/*
 * A no-argument callback: invoke runs runReset, which passes job to l on the session's
 * connection-type flow.
 */
package app.settings5

import inputsource.ContentKey

class ResetVolumeAction(
    val session: DeviceSession,
    val job: ContentKey,
    val index: Int
) : () -> Unit {
    fun runReset() {
        session.connectionTypeFlow.l(job)
    }

    override fun invoke() {
        runReset()
    }
}
