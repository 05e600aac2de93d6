package app.browser

/**
 * The editable part of a form row: a text field or a button.
 */
abstract class ElementValue
