package app.multiroom

/**
 * Whether a speaker leads a multi-room group or follows its master.
 */
enum class DeviceRole { MASTER, FOLLOWER }
