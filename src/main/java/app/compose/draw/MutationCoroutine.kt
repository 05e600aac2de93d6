/*
 * Runs a suspending block one caller at a time. A compare-and-set loop first installs this
 * caller's job as the current mutation and cancels the one it replaces. The block then runs while
 * holding the lock.
 */
package app.compose.draw

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job

class MutationCoroutine(
  private val owner: u.x1_2,
  private val mutexHolder: u.a2_2,
  private val block: suspend (Any?) -> Any?,
  private val value: Any?,
) : suspend (CoroutineScope) -> Any? {

  override suspend fun invoke(scope: CoroutineScope): Any? {
    val job = scope.coroutineContext[Job]!!
    val newMutation = u.y1_2(owner, job)
    val lastMutation = mutexHolder.a
    while (true) {
      val concurrentMutation = lastMutation.get() as u.y1_2?
      // A running mutation is only replaced by one of the same or a higher priority.
      if (concurrentMutation != null && newMutation.a.compareTo(concurrentMutation.a) < 0) {
        throw CancellationException("Current mutation had a higher priority")
      }
      // Fails when another caller changed the slot after the read, so the loop rereads it and
      // checks priority again.
      if (lastMutation.compareAndSet(concurrentMutation, newMutation)) {
        if (concurrentMutation != null) {
          concurrentMutation.b.cancel(t.w0_2(1, 0))
        }
        break
      }
    }
    val mutex = mutexHolder.b
    mutex.lock(null)
    try {
      try {
        return block(value)
      } finally {
        // Clears the slot only while it still holds this mutation, so a newer one is left in
        // place.
        lastMutation.compareAndSet(newMutation, null)
      }
    } finally {
      mutex.unlock(null)
    }
  }
}
