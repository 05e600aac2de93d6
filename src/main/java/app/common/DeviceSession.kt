package app.common

/**
 * The permissions that finding speakers on the Wi-Fi asks for, in the order they are requested.
 */
enum class DeviceSession {
    NEARBY_WIFI,
    LOCATION,
    NOTIFICATION,
}
