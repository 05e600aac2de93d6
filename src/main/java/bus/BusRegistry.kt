/*
 * BusRegistry is a second name for listeners.Listeners, the same type.
 */
package bus

typealias BusRegistry = listeners.Listeners
