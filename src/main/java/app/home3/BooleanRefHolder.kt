/*
 * Holds a shared mutable boolean reference and adds no behavior of its own.
 */
package app.home3

import kotlin.jvm.internal.Ref

class BooleanRefHolder(val ref: Ref.BooleanRef) {
}
