package app.browser

/**
 * An action chosen on a browser form, sent on to the speaker.
 */
abstract class ActionEvent : BrowserEvent()
