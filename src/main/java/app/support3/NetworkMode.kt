package app.support3

/**
 * How the speaker is connected to its network (wired, or a Wi-Fi band), labelled by a string
 * resource.
 */
abstract class NetworkMode {
    abstract val modeNameResId: Int
}
