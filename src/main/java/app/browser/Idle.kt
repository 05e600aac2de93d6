package app.browser

/** Nothing for the screen to do: the browse call finished without a screen or action. */
object Idle : BrowserEvent()
