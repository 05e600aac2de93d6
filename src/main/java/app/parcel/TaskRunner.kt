/*
 * Runs one of several small jobs through a single Runnable class, picking the job by kind and
 * casting its two inputs, first and second, to the types that kind expects. The jobs range from
 * auth and event notification through network unregistration, backoff growth, queued-task
 * draining, zip work and post delivery, and any other kind resumes a continuation with a failure.
 * Only the queue-draining job writes back to first, so a runner handed off mid-drain resumes with
 * the next task.
 */
package app.parcel

import app.auth.AuthListener
import app.backoff.BackoffCounter
import app.backoff.BackoffState
import app.compose2.asContinuation
import app.compose2.normalizeBucket
import app.compose2.normalizePath
import app.connectivity.NetworkCallback
import app.connectivity.NetworkMonitor
import app.coro.Continuation2
import app.coro.ErrorReporter
import app.crashreport.failedResult
import app.events.EventDispatcher
import app.events.EventEnvelope
import app.events.EventPayload
import app.hash.HashCombiner
import app.listeners.ListenerRegistry
import app.post.PostDispatcher
import app.post.PostQueue
import app.queue.TaskQueue
import app.receivers.ReceiverRegistration
import app.request.RequestData
import app.request.RequestHandler
import app.request.RequestProcessor
import app.storage.StorageCallback
import app.sync2.ResultCallback
import app.zip.ZipWorker
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.s_2
import com.dravovex.connect.remotestorage.AuthStateCallback
import net.lingala.zip4j.exception.ZipException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.logging.Level

/**
 * A kind paired with inputs of the wrong types fails only when run executes, with a
 * ClassCastException.
 */
class TaskRunner(
    @JvmField var first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Int
) : Runnable {
    /**
     * Same fields with kind first and the two values swapped; the differing parameter types keep
     * the two constructors apart.
     */
    constructor(kind: Int, second: Any?, first: Any?) : this(first, second, kind)

    /**
     * Builds a kind 12 runner with a new PostQueue as first and the dispatcher as second, matching
     * the casts in that branch.
     */
    constructor(dispatcher: PostDispatcher) : this(
        PostQueue(
            21,
            null
        ), dispatcher, 12
    )

    override fun run() {
        val firstValue = first
        val secondValue = second
        // Any kind not listed resumes the Continuation2 in first with a failed result wrapping the
        // Exception in second.
        when (kind) {
            0 -> (firstValue as AuthStateCallback).onAuthChanged(secondValue as FirebaseAuth)
            // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
            // during this pass are not visited.
            1 -> {
                val auth = secondValue as FirebaseAuth
                for (listener in auth.c as CopyOnWriteArrayList<AuthListener>) {
                    listener.callback.notifyListener()
                }

                val iterator = auth.b.iterator()
                if (iterator.hasNext()) {
                    HashCombiner.combine(iterator.next())
                    throw NullPointerException()
                }
            }

            2 -> ListenerRegistry.notifyResult(
                secondValue as ListenerRegistry,
                firstValue as ResultCallback
            )

            // ensureInitialized is called on appId before its appId property is read; the callback
            // gets id, bucket and path in that order.
            3 -> {
                val callback = firstValue as StorageCallback
                val request = secondValue as s_2
                val bucket = normalizeBucket(request.o)
                val path = normalizePath(request.p)
                val appId = request.k.b.a
                appId.ensureInitialized()
                callback.onFileReady(appId.appId, bucket, path)
            }

            4 -> (secondValue as NetworkMonitor).connectivityManager.unregisterNetworkCallback(
                firstValue as NetworkCallback
            )

            5 -> (secondValue as NetworkMonitor).context.unregisterReceiver(firstValue as ReceiverRegistration)
            6 -> {
                val state = firstValue as BackoffState
                val current = state.delay
                // Math.max guards against overflow: 1000 becomes 2000, but a delay above
                // Long.MAX_VALUE / 2 wraps to a negative when doubled, so the current value is
                // kept.
                val doubled = Math.max(current * 2L, current)
                val counter = state.counter
                // The write succeeds only if the counter still holds the delay read here; if
                // another thread changed it first, nothing is written or logged.
                if (counter.value.compareAndSet(current, doubled)) {
                    BackoffCounter.logger.log(
                        Level.WARNING,
                        "Increased {0} to {1}",
                        arrayOf<Any?>(counter.name, doubled)
                    )
                }
            }

            7 -> (secondValue as EventDispatcher).dispatch(firstValue as EventEnvelope)
            8 -> (firstValue as EventDispatcher).dispatch(secondValue as EventPayload)
            9 -> {
                val queue = secondValue as TaskQueue
                var remaining = firstValue as Runnable
                // count rises once per task taken from the queue, so the hand-off check first
                // comes after 16 tasks have run and a 17th is waiting.
                var count = 0
                // Runs queued tasks; after 16 in a row it hands itself back to the dispatcher if one is needed.
                do {
                    try {
                        remaining.run()
                    } catch (e: Throwable) {
                        // A throwing task is passed on with ErrorReporter.INSTANCE, and the loop
                        // carries on with the next task instead of stopping.
                        kotlin.jvm.internal.l_2.L(ErrorReporter.INSTANCE, e)
                    }
                    val nextTask = TaskQueue.runningUpdater.let { queue.pollTask() } ?: return
                    remaining = nextTask
                    // Keeping the pending task in first means that if drain reschedules this
                    // runner, its next run starts with this task, which has not run yet.
                    first = nextTask
                    count += 1
                } while (count < 16 || !queue.envelope.tryAcquire(queue))
                queue.envelope.drain(queue, this)
            }

            10 -> {
                val handler = firstValue as RequestHandler
                val data = secondValue as RequestData
                (handler as RequestProcessor).handle(data, Unit)
            }

            11 -> {
                val worker = secondValue as ZipWorker
                try {
                    worker.runTask(firstValue, worker.monitor)
                } catch (e: ZipException) {
                    // swallowed; the executor is shut down either way
                } finally {
                    // Runs on every outcome, including a ZipException and any other throwable,
                    // which still propagates after the shutdown.
                    worker.executor.shutdown()
                }
            }

            12 -> {
                // pollPending must yield a post here; a null fails checkNotNull with
                // IllegalStateException and nothing is dispatched.
                val pending = checkNotNull(
                    (firstValue as PostQueue).pollPending()
                ) { "No pending post available" }
                (secondValue as PostDispatcher).dispatch(pending)
            }

            else -> asContinuation(firstValue as Continuation2).resumeWith(failedResult(secondValue as Exception))
        }
    }
}
