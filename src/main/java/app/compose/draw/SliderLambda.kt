/*
 * One three-argument lambda class whose kind field picks the behavior. Kind 0 runs as composable
 * code: it opens replaceable groups around a composition-local read and a remembered interaction
 * source, then builds a modifier from the constructor fields. Every other kind treats its
 * arguments as a slider, its value and a flag, and forwards them to onSliderChanged, which writes
 * a formatted label.
 */
package app.compose.draw

import android.content.Context
import android.widget.TextView
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import app.ui.binding.ValueSliderBinding
import app.ui.slider.SliderLabels
import com.google.android.material.slider.Slider
import kotlin.jvm.internal.Lambda

/**
 * What label, formatter, holder and enabled mean depends on kind. Each branch casts them to the
 * types it needs, so an instance built with the wrong types fails with ClassCastException only
 * when invoked.
 */
class SliderLambda(
    val kind: Int,
    val label: Any?,
    val formatter: Any?,
    val holder: Any?,
    val enabled: Boolean
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    @OptIn(InternalComposeApi::class)
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        0 -> {
            val composer = p2 as Composer
            composer.startReplaceableGroup(-756081143)
            val indication = composer.consume(u.r1_2.a) as u.o1_2
            composer.startReplaceableGroup(-492369756)
            val remembered = composer.rememberedValue()
            // Reuses the value stored in the composition slot; a new interaction source is created
            // only when the slot is empty.
            val interactionSource = if (remembered == Composer.Empty) s.v0_2.t(composer) else remembered
            composer.endReplaceableGroup()
            val clickable = androidx.compose.foundation.a_2.g(
                Modifier,
                interactionSource as w.m_2,
                indication,
                enabled,
                label as String?,
                formatter as w1.g_2?,
                holder as Function0<*>
            )
            composer.endReplaceableGroup()
            clickable
        }
        1 -> { onSliderChanged(p1 as Slider, (p2 as Number).toFloat(), p3 as Boolean); Unit }
        2 -> { onSliderChanged(p1 as Slider, (p2 as Number).toFloat(), p3 as Boolean); Unit }
        else -> { onSliderChanged(p1 as Slider, (p2 as Number).toFloat(), p3 as Boolean); Unit }
    }

    /**
     * The label is written only when enabled is true; its text comes from formatter, called with
     * the context of the binding root held in holder.
     */
    fun onSliderChanged(
        slider: Slider,
        value: Float,
        fromUser: Boolean
    ) {
        when (kind) {
            1 -> {
                if (enabled) {
                    @Suppress("UNCHECKED_CAST")
                    val fmt =
                        formatter as (Context, Float) -> String
                    val ctx = (holder as ValueSliderBinding).root.context
                    SliderLabels.showValue(label as TextView, fmt(ctx, value), slider)
                }
            }
            2 -> {
                if (enabled) {
                    @Suppress("UNCHECKED_CAST")
                    val fmt =
                        formatter as (Context, Int) -> String
                    val ctx = (holder as ValueSliderBinding).root.context
                    // Kind 2 truncates toward zero before formatting, so a value of 3.7 is shown
                    // as the formatter's text for 3.
                    SliderLabels.showValue(label as TextView, fmt(ctx, value.toInt()), slider)
                }
            }
            else -> {
                if (enabled) {
                    @Suppress("UNCHECKED_CAST")
                    val fmt =
                        formatter as (Context, Float) -> String
                    val ctx = (holder as ValueSliderBinding).root.context
                    SliderLabels.showValue(label as TextView, fmt(ctx, value), slider)
                }
            }
        }
    }
}
