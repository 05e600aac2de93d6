package app.common

/** What the Chromecast screens open the Google Home app with. */
typealias ServiceHandle = app.navigation.GoogleHomeLauncher
