/*
 * Pairs each enum constant with a producer lambda, so a constant can itself be called like a
 * function to obtain its default value.
 */
package app.speaker.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Providers of default values, one per constant.
 */
enum class DefaultValueFactory(private val produce: () -> Any?) : () -> Any? {
    colorsFactory({ ColorValues(Color(0xFF6200EE), Color(0xFF3700B3), Color(0xFF03DAC6), Color(0xFF018786), Color.White, Color.White, Color(0xFFB00020), Color.White, Color.Black, Color.Black, Color.Black, Color.White, true) }),
    alphaFactory({ 1f }),
    colorFactory({ Color.Black }),
    offsetFactory({ Dp(0f) }),
    objectFactory({ EmptyShape }),
    booleanFactory({ true }),
    nullFactory({ null }),
    shapeFactory({ RoundedShape() }),
    singletonFactory({ DefaultShape }),
    defaultFactory({ ShapeDefaults() });

    /**
     * The producer runs on every call, so constants whose lambda constructs an object, such as
     * colorsFactory or shapeFactory, return a new instance each time.
     */
    override fun invoke(): Any? = produce()
}
