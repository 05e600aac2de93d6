/*
 * Pairs an event enum with a state enum as a value with structural equality.
 */
package state.identity

data class Identity(val event: Enum<*>, val state: Enum<*>)
