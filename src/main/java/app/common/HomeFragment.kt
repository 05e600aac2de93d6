package app.common

/**
 * The permissions and radios that set-up over Bluetooth asks for, in the order they are requested.
 */
enum class HomeFragment {
    ACTIVITY,
    PHONE,
    BLUETOOTH,
    WIFI,
}
