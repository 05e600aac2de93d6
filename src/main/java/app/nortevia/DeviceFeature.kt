package app.nortevia

/** Speaker features the app offers only on the models and firmware that have them. */
enum class DeviceFeature {
    /** The subwoofer can be kept awake by the speaker. */
    SUBWOOFER_FORCE_WAKE_UP,

    /** The same for speakers that drive their subwoofer wirelessly (KW1 adapter). */
    SUBWOOFER_FORCE_WAKE_UP_KW1,

    /** Volume can be reset to the default volume when the speaker wakes up. */
    RESET_VOLUME,
}
