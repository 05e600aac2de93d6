/*
 * Returns, unchanged, the result of calling b on the connection's callbacks channel.
 */
package app.gatt

suspend fun AwaitCoroutine(gatt: GattConnection): Any? {
    val channel = gatt.callbacks.channel
    val __result = channel.b();
    return __result
}
