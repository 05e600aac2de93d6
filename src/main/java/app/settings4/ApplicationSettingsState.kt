/*
 * Settings snapshot. sharingEnabled can be null, but analyticsEnabled cannot.
 */
package app.settings4

data class ApplicationSettingsState(
    val sharingEnabled: Boolean?,
    val analyticsEnabled: Boolean
)
