package app.wifi

/**
 * The screen that shows [ChangeNetworkDialog] and decides what happens around it: the dialog only
 * reports what the user did and how the change went.
 */
interface ChangeNetworkDialogCallback {
    /** The user left the dialog with its back arrow. */
    fun onChangeNetworkStopped()

    fun onContactSupportClicked()

    /** A step ended in an error; the dialog shows it and stays open. */
    fun onChangeNetworkFailed()

    /** The speaker took the new network profile. */
    fun onChangeNetworkComplete()

    /** The user closed the success step. */
    fun onChangeNetworkSucceeded()
}
