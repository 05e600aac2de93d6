package app.storage.errors

/**
 * Why a custom radio station could not be stored, besides the cloud and local failures every
 * store shares: nobody is signed in, or the user already keeps as many stations as allowed.
 */
sealed class CustomRadioError : StorageError() {
    object NoUser : CustomRadioError()

    object LimitReached : CustomRadioError()
}
