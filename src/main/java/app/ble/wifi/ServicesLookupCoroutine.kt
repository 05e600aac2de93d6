/*
 * Starts service discovery, or joins one already running, and then waits for it to finish. The
 * lock guards reads and writes of the stored job and deferred pair, so concurrent callers share
 * one discovery.
 */
package app.ble.wifi

import app.gatt.DiscoveryContextElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.job
import kotlin.concurrent.withLock
import kotlin.coroutines.CoroutineContext

internal suspend fun SpeakerOnboardingClient.lookupServices() {
    val discovery = this.bleClient.serviceDiscovery
    val context: CoroutineContext = discovery.context

    val discoverVal: Deferred<*> = discovery.lock.withLock {
        var current: Pair<Job, Deferred<*>>? = discovery.current
        // A lookup whose job is no longer active is started again instead of being reused
        if (current != null && !current.first.isActive) {
            current = null
        }
        if (current == null) {
            // The job is a child of the context's job, so cancelling that parent also cancels this
            // discovery.
            val job: Job = Job(context.job)
            val scope: CoroutineScope = CoroutineScope(context + job + DiscoveryContextElement)
            val deferred: Deferred<*> = scope.async { discovery.discover(scope) }
            current = Pair(job, deferred)
            discovery.current = current
        }
        current.second
    }
    // This is awaited after the lock is released, so waiting callers do not hold the lock.
    discoverVal.await()
}
