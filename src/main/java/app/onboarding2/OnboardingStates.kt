package app.onboarding2

/**
 * Where the Bluetooth link to the new speaker and the speaker's own Wi-Fi stand; the view model
 * holds the latest one and the set-up screen is worked out from it.
 */
abstract class ItemMessage

/**
 * What the speaker reports about its Wi-Fi over the Bluetooth link.
 */
abstract class WifiEvent : ItemMessage()

/** The set-up screen works out its step from these states. */
typealias DiscoveryState = ItemMessage

/** Nothing has started yet. */
object BleIdle : ItemMessage()

/**
 * The speaker reports that it joined the network; the set-up then goes on without the Bluetooth
 * link.
 */
object WiFiDisconnected : WifiEvent()

/** The speaker could not join the network with the password it was sent. */
object WrongPassword : WifiEvent()

/** The speaker's report of a failed join: the only failure it reports is a wrong password. */
typealias WiFiFailed = WrongPassword

/** The speaker was not looked for; the network it was sent is being joined. */
class NoDiscovery private constructor() : ItemMessage() {
    companion object {
        val instance = NoDiscovery()
    }
}
