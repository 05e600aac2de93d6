/*
 * Singleton no-argument function that always returns false, for use as a Boolean supplier.
 */
package app.gatt

object FalseSupplier : () -> Boolean {
    override fun invoke(): Boolean = false
}
