package app.discovery

/**
 * The activity that hosts the manual set-up screen: the screen's contact-support button asks it
 * to open support.
 */
interface OnboardingSupervisor {
    fun openContactSupport()
}
