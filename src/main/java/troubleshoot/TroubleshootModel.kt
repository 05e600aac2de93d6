/*
 * Holds an icon, a title and a destination, and equality compares all three.
 */
package troubleshoot

data class TroubleshootModel(
        val icon: Int,
        val title: Int,
        val destination: String
)
