package app.speakers

/**
 * Where a listed speaker stands for this user. The first three are the user's own speakers, which
 * have an info screen; the speaker list relies on this order.
 */
enum class ConnectionState {
    CONNECTED,
    KNOWN_ONLINE,
    KNOWN_OFFLINE,
    UNKNOWN_NON_ONBOARDED,
    UNKNOWN_NON_ONBOARDED_IN_NETWORK,
    UNKNOWN_ONBOARDED,
}
