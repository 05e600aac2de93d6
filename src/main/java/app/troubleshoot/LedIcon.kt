package app.troubleshoot

import androidx.annotation.DrawableRes

/** The picture of an LED state on the guide's lists. */
sealed class LedIcon(@DrawableRes val drawable: Int)

/** An LED that is lit steadily or off. */
class StaticIcon(@DrawableRes drawable: Int) : LedIcon(drawable)

/** An LED that pulses, flashes or alternates. */
class AnimatedIcon(@DrawableRes drawable: Int) : LedIcon(drawable)
