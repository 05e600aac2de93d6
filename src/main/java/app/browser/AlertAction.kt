/*
 * Context content wrapping one BrowserAlert, which toString labels as Alert.
 */
package app.browser

data class AlertAction(
    val browserAlert: BrowserAlert,
) : ContextContent() {
    override fun toString(): String = "Alert(browserAlert=$browserAlert)"
}
