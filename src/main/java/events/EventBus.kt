/*
 * Gives listeners.Listeners the second name EventBus, so both names mean one type.
 */
package events

typealias EventBus = listeners.Listeners
