/*
 * Turns document updates into a channel flow. Invoked as a producer block, it registers a
 * ProfileDocListener for the given key on the DocumentSource and then suspends until the producer
 * closes.
 */
package app.equalizer

import app.registration.DocListener
import app.storage.DocumentSource
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class LoadSettingCoroutine(
    val document: DocumentSource,
    val key: String
) : suspend (ProducerScope<Any?>) -> Unit {

    override suspend fun invoke(scope: ProducerScope<Any?>) {
        val collectionHandle: ProfileDocListener = ProfileDocListener(scope, key)
        val task: DocListener = document.addListener(collectionHandle)
        // Keeps the listener registered until the flow is closed
        scope.awaitClose(DeferredAction(task, 0))
    }

}
