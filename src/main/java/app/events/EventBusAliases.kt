/*
 * Both aliases name listeners.Listeners, so either accepts the other's values.
 */
package app.events

typealias EventBus = listeners.Listeners
typealias AppEventBus = listeners.Listeners
