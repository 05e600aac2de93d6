package app.ui4

import app.settings2.DialogHost

/** A host that screens navigate through, the settings host among them. */
interface ScreenNavigator : DialogHost
