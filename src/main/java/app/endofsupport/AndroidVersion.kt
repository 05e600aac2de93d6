package app.endofsupport

/**
 * The end-of-support notices, one for each range of Android versions the app stops supporting.
 */
enum class AndroidVersion {
    ANDROID_9_AND_BELOW,
}
