/*
 * One three-argument function object in which number picks a behaviour and value carries that
 * behaviour's captured input. invoke casts its arguments according to number: 0, 1 and 5 run
 * measure as layout blocks, and 3, 4, 6 and 7 build a modifier in composedModifier. Number 2
 * returns an animation spec, 8 launches view-model work, 9 forwards slider changes, and any other
 * number returns a new lambda. Branch 6 links two instances: it keeps a cached i2_2 holder whose
 * packed size f it refreshes, and wraps that holder in a number-5 instance whose measure turns f
 * into minimum constraints.
 */
package app.ui3

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.resolveDefaults
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.viewModelScope

import app.speaker.control.i2_2
import app.speaker.control.v1_2

import com.google.android.material.slider.Slider

import common.Checks

import controls.SliderHost

import app.settings.r3_2

import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import screen.MainScreen
import screen.ViewModelLaunchBlock

import app.ui5.m1_2

import app.compose.draw.q1_2

/**
 * Several modifier factories, measure blocks and callbacks in one class; [number] selects
 * which one runs and [value] holds its captured input.
 */
class ModifierFactory(
    val value: Any?,
    val number: Int,
) : Lambda<Any?>(3), (Any?, Any?, Any?) -> Any? {

    /**
     * Builds the modifier for the composed branches (3, 4, 6 and the rest).
     */
    fun composedModifier(modifier: Modifier, composer: Composer): Modifier {
        val empty = Composer.Empty
        val number = this.number
        val value = this.value
        // Each branch rebuilds a cached slot value only when the g() check on its inputs returns
        // true or the K() result is Composer.Empty, and passes the new value to g0.
        return when (number) {
            3 -> {
                val composerImpl = composer as ComposerImpl
                composerImpl.U(-1608161351)
                // Branch 3 needs value to be a one-argument function and builds an x.u_2 from it.
                val block = value as (Any?) -> Any?
                composerImpl.U(1157296644)
                val changed = composerImpl.g(block)
                var cached = composerImpl.K()
                if (changed || cached === empty) {
                    cached = x.u_2(block)
                    composerImpl.g0(cached)
                }
                composerImpl.t(false)
                val element = cached as x.u_2
                composerImpl.t(false)
                element
            }
            4 -> {
                val composerImpl = composer as ComposerImpl
                composerImpl.U(-1415685722)
                // Branch 4 follows the same steps as branch 3, but value must be an x.j1_2 and the
                // element built is an x.j0_2.
                val input = value as x.j1_2
                composerImpl.U(1157296644)
                val changed = composerImpl.g(input)
                var cached = composerImpl.K()
                if (changed || cached === empty) {
                    cached = x.j0_2(input)
                    composerImpl.g0(cached)
                }
                composerImpl.t(false)
                val element = cached as x.j0_2
                composerImpl.t(false)
                element
            }
            // Branch 6 needs value to be a TextStyle and reads density, font resolver and layout
            // direction from composition locals. Its three cached steps feed one another in order:
            // resolved style, then font state, then size holder.
            6 -> {
                val composerImpl = composer as ComposerImpl
                composerImpl.U(1582736677)
                val density = composerImpl.consume(LocalDensity) as Density
                val resolver = composerImpl.consume(LocalFontFamilyResolver) as FontFamily.Resolver
                val layoutDirection = composerImpl.consume(LocalLayoutDirection) as LayoutDirection
                val style = value as TextStyle
                composerImpl.U(511388516)
                // resolveDefaults depends on both style and direction, so a change in either
                // rebuilds the resolved style.
                val styleChanged = composerImpl.g(style) or composerImpl.g(layoutDirection)
                var cachedStyle = composerImpl.K()
                if (styleChanged || cachedStyle === empty) {
                    cachedStyle = resolveDefaults(style, layoutDirection)
                    composerImpl.g0(cachedStyle)
                }
                composerImpl.t(false)
                val resolvedStyle = cachedStyle as TextStyle
                composerImpl.U(511388516)
                val fontChanged = composerImpl.g(resolver) or composerImpl.g(resolvedStyle)
                var cachedFont = composerImpl.K()
                if (fontChanged || cachedFont === empty) {
                    val spanStyle = resolvedStyle.a
                    val fontFamily = spanStyle.f
                    // Missing span fields fall back to d2.d0_2.w for the weight, 0 for the font
                    // style and 1 for the synthesis before the resolver's b call.
                    val weight = spanStyle.c ?: d2.d0_2.w
                    val fontStyle = spanStyle.d?.a ?: 0
                    val synthesis = spanStyle.e?.a ?: 1
                    cachedFont = (resolver as d2.t_2).b(fontFamily, weight, fontStyle, synthesis)
                    composerImpl.g0(cachedFont)
                }
                composerImpl.t(false)
                val fontState = cachedFont as State<*>
                composerImpl.U(-492369756)
                var cachedSize = composerImpl.K()
                // The holder is created only when the slot is Composer.Empty; on later passes the
                // existing holder is mutated below rather than replaced.
                if (cachedSize === empty) {
                    val fontValue = fontState.value
                    val size = i2_2()
                    cachedSize = size
                    size.a = layoutDirection
                    size.b = density
                    size.c = resolver
                    size.d = style
                    size.e = fontValue
                    size.f = v1_2.b(style, density, resolver)
                    composerImpl.g0(cachedSize)
                }
                composerImpl.t(false)
                val config = cachedSize as i2_2
                val fontValue = fontState.value
                // Any difference in direction, density, resolver, resolved style or font value
                // refreshes every field and recomputes f with v1_2.b. Direction is compared by
                // identity, the rest with equals. Because the holder was first filled with the
                // unresolved style, this also fires on the first pass whenever resolving changed
                // the style.
                if (layoutDirection !== config.a || density != config.b || resolver != config.c ||
                    resolvedStyle != config.d || fontValue != config.e
                ) {
                    config.a = layoutDirection
                    config.b = density
                    config.c = resolver
                    config.d = resolvedStyle
                    config.e = fontValue
                    config.f = v1_2.b(resolvedStyle, density, resolver)
                }
                // The number-5 instance reaches the last branch of measure, which reads config.f
                // as a packed minimum width and height.
                @Suppress("UNCHECKED_CAST")
                val result = Modifier.layout(
                    ModifierFactory(config, 5) as MeasureScope.(Measurable, Constraints) -> MeasureResult,
                )
                composerImpl.t(false)
                result
            }
            else -> {
                // Number 7, and any number other than 3, 4 and 6, lands here: value must be an
                // e0.u0_2, paired with a size state that starts at 0×0 under policy r3_2.a.
                val composerImpl = composer as ComposerImpl
                composerImpl.U(1980580247)
                val density = composerImpl.consume(LocalDensity) as Density
                composerImpl.U(-492369756)
                var cached = composerImpl.K()
                if (cached === empty) {
                    cached = mutableStateOf(IntSize(0, 0), r3_2.a)
                    composerImpl.g0(cached)
                }
                composerImpl.t(false)
                val sizeState = cached as MutableState<*>
                val manager = value as e0.u0_2
                val source = u.x0_2(4, manager, sizeState)
                composerImpl.U(-233457119)
                // The e0.y0_2 callback is rebuilt whenever the size state or the density changes.
                val changed = composerImpl.g(sizeState) or composerImpl.g(density)
                var cachedCallback = composerImpl.K()
                if (changed || cachedCallback === empty) {
                    cachedCallback = e0.y0_2(density, sizeState, 1)
                    composerImpl.g0(cachedCallback)
                }
                val callback = cachedCallback as (Any?) -> Any?
                composerImpl.t(false)
                val constant = e0.k0_2.a
                val factory = q1_2(2, source, callback)
                // Unlike branch 6, this result extends the modifier argument; q1_2 joins the x0_2
                // source with the callback.
                val result = modifier.composed(s1.s_2.u, factory)
                composerImpl.t(false)
                result
            }
        }
    }

    /**
     * The type value must have depends on number: a ContentTransform for 0, whatever
     * Checks.checkValue accepts for 1, and an i2_2 for any other number.
     */
    fun measure(n: MeasureScope, k: Measurable, l: Constraints): MeasureResult {
        val a1 = emptyMap<AlignmentLine, Int>()
        val number = this.number
        val value = this.value
        return when (number) {
            0 -> {
                val placeable = k.measure(l)
                n.layout(placeable.width, placeable.height, a1, ContentPlaceLambda(1, placeable, value as ContentTransform))
            }
            1 -> {
                val z0 = k.measure(l)
                Checks.checkValue(value)
                if (n.W()) {
                    val width = z0.width
                    throw NullPointerException()
                }
                n.layout(
                    z0.width,
                    z0.height,
                    a1,
                    LayoutPlaceLambda(
                        0,
                        z0,
                    ),
                )
            }
            else -> {
                androidx.compose.foundation.layout.c_2.b(Modifier, 0.0f, 3)
                val r = (value as i2_2).f
                // f packs the width in its high 32 bits and the height in its low 32 bits; each is
                // clamped into the incoming range and used as the minimum. Example: f = (120L shl
                // 32) or 40 with widths 0..100 and heights 0..200 gives minWidth 100 and minHeight
                // 40.
                val placeable = k.measure(
                    l.copy(
                        minWidth = (r shr 32).toInt().coerceIn(l.minWidth, l.maxWidth),
                        minHeight = (r and 0xffffffffL).toInt().coerceIn(l.minHeight, l.maxHeight),
                    ),
                )
                n.layout(
                    placeable.width,
                    placeable.height,
                    a1,
                    LayoutPlaceLambda(
                        8,
                        placeable,
                    ),
                )
            }
        }
    }

    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? {
        val a = Unit
        val number = this.number
        val value = this.value
        return when (number) {
            // Layout branches: the arguments must be a MeasureScope, a Measurable and Constraints,
            // or the casts throw ClassCastException.
            0, 1, 5 -> {
                measure(
                    p1 as MeasureScope, p2 as Measurable, p3 as Constraints
                )
            }
            // Branch 2 takes a segment, a composer and an int, and returns value cast to
            // FiniteAnimationSpec without reading the segment.
            2 -> {
                val segment = p1 as m1_2<*>
                val composer = p2 as Composer
                (p3 as Number).toInt()
                val composerImpl = composer as ComposerImpl
                composerImpl.U(438406499)
                val spec = value as FiniteAnimationSpec<*>
                composerImpl.t(false)
                spec
            }
            3, 4, 6, 7 -> {
                val p = p1 as Modifier
                val composer = p2 as Composer
                (p3 as Number).toInt()
                composedModifier(p, composer)
            }
            // Branch 8 starts a ViewModelLaunchBlock in the view model's viewModelScope with both
            // ints and the negated Boolean, and returns Unit without waiting for it.
            8 -> {
                val intValue = (p1 as Number).toInt()
                val intValue1 = (p2 as Number).toInt()
                val booleanValue = p3 as Boolean
                val screen = value as MainScreen
                val companion = MainScreen.Companion
                val viewModel = screen.getViewModel()
                @Suppress("UNCHECKED_CAST")
                viewModel.viewModelScope.launch(
                    block = ViewModelLaunchBlock(viewModel, intValue, intValue1, !booleanValue, null)
                        as suspend CoroutineScope.() -> Unit,
                )
                a
            }
            9 -> {
                val slider = p1 as Slider
                val floatValue = (p2 as Number).toFloat()
                val booleanValue = p3 as Boolean
                // Changes are forwarded only when the third argument is true; toInt truncates
                // toward zero, so 3.9f becomes 3.
                if (booleanValue) {
                    SliderHost.onSliderChanged(value as SliderHost, floatValue.toInt())
                }
                a
            }
            else -> {
                val target = p1 as cl.g_2
                // Number 10 builds ng.u_2 from the third argument, value and the target; any other
                // number reaching here builds p4.w_2 from value and the second argument. The
                // lambda is returned, not invoked.
                val lambda: Lambda<*> = when (number) {
                    10 -> ng.u_2(p3, value as xk.g_2, target, 3)
                    else -> p4.w_2(20, value as dl.d_2, p2)
                }
                lambda
            }
        }
    }
}
