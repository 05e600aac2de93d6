/*
 * Content source carrying a BrowserLoginForm as its only value.
 */
package app.browser

data class LoginForm(val loginForm: BrowserLoginForm) : ContentSource()
