package app.onboarding.help

/**
 * Host of [WrongWifiPasswordDialog]: retrying lets the user enter the Wi-Fi key again.
 */
interface Gateway2 {
    fun retry()
}
