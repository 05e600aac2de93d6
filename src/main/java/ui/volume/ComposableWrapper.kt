/*
 * A two-argument function object that replays one of two Compose content calls with arguments
 * captured at construction. Each constructor fixes kind: 0 for the modifier and alignment form, 1
 * for the tile and text form. invoke casts its arguments and forwards them to renderContent, which
 * picks the target by kind.
 */
package ui.volume

import kotlin.jvm.internal.Lambda

class ComposableWrapper : Lambda<Unit>, (Any?, Any?) -> Unit {
    @JvmField val kind: Int
    @JvmField val state: w0.p_2
    @JvmField val value: Any?
    @JvmField val content: Function<*>
    @JvmField val enabled: Boolean
    @JvmField val changed: Int
    @JvmField val flags: Int

    constructor(
        tile: w0.p_2,
        text: String,
        icon: Function2<*, *, *>,
        iconsShaded: Boolean,
        changed: Int,
        flags: Int
    ) : super(2) {
        this.kind = 1
        this.state = tile
        this.value = text
        this.content = icon
        this.enabled = iconsShaded
        this.changed = changed
        this.flags = flags
    }

    constructor(
        modifier: w0.p_2,
        alignment: w0.d_2,
        shadeStroke: Boolean,
        content: Function3<*, *, *, *>,
        changed: Int,
        flags: Int
    ) : super(2) {
        this.kind = 0
        this.state = modifier
        this.value = alignment
        this.enabled = shadeStroke
        this.content = content
        this.changed = changed
        this.flags = flags
    }

    @Suppress("UNCHECKED_CAST")
    fun renderContent(composer: k0.m_2, flagsArg: Int) {
        // The casts of value and content below hold only because each constructor stores the
        // matching types for its kind: a w0.d_2 with a Function3 for kind 0, and a String with a
        // Function2 for kind 1.
        when (kind) {
            0 -> androidx.compose.foundation.layout.a_2.a(
                state,
                value as w0.d_2,
                enabled,
                content as Function3<Any?, Any?, Any?, Unit>,
                composer,
                k0.t_2.n(changed or 1),
                flags
            )
            else -> s7.a_2.f(
                state,
                value as String,
                content as Function2<Any?, Any?, Unit>,
                enabled,
                composer,
                k0.t_2.n(changed or 1),
                flags
            )
        }
    }

    override fun invoke(composer: Any?, flagsArg: Any?) {
        when (kind) {
            0 -> renderContent(composer as k0.m_2, (flagsArg as Number).toInt())
            else -> renderContent(composer as k0.m_2, (flagsArg as Number).toInt())
        }
    }
}
