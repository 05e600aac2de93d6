/*
 * Every field has a default, so TestSubjectInfo() means an inactive connection with nothing known.
 */
package app.network

data class TestSubjectInfo(
    val activeConnection: Boolean = false,
    val speakerModel: String? = null,
    val speakerName: String? = null,
    val networkSection: NetworkSection? = null
)
