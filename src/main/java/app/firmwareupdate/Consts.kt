package app.firmwareupdate

/** Addresses the firmware update screen links to. */
object Consts {
    /** The release notes of the speakers' firmware. */
    const val FIRMWARE_RELEASE_NOTES_URL = "https://assets.vendor.example/pm/pm_firmware/release_notes.html"
}
