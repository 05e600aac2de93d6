/*
 * A no-argument function object whose invoke does nothing and returns Unit.
 */
package app.bluetooth.ui

object EmptyProvider : () -> Unit {

    override fun invoke() {
    }
}
