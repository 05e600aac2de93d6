package app.speakers

/** Exception that occurs during a network service discovery **/
abstract class DiscoveryException(message: String) : Throwable(message)
