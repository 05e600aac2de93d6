/*
 * Data holder that ties a HandlerThread to its Handler and a coroutine dispatcher, as an
 * UploadState subtype.
 */
package app.gatt

import android.os.Handler
import android.os.HandlerThread
import kotlinx.coroutines.CoroutineDispatcher
import x5.UploadState

data class HandlerThreadContext(
    val thread: HandlerThread,
    val handler: Handler,
    val dispatcher: CoroutineDispatcher,
) : UploadState() {
    /**
     * Labels the value Handler rather than using the class name.
     */
    override fun toString(): String =
        "Handler(thread=$thread, handler=$handler, dispatcher=$dispatcher)"
}
