/*
 * Defines a fixed set of user properties, each a value-compared wrapper around a snake_case key
 * string.
 */
package analytics.property

data class UserProperty(val name: String) {
    companion object {
        val KEF_ID = UserProperty("kef_id")
        val COUNTRY_CODE = UserProperty("country_code")
        val SPEAKER_ID = UserProperty("speaker_id")
        val SPEAKER_MODEL = UserProperty("speaker_model")
        val FIRMWARE_VERSION = UserProperty("firmware_version")
    }
}
