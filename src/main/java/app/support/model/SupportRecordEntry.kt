/*
 * Gathers the fields of a support report. Only reportId and loginWaysAttempted are non-null, and
 * every other field may be null. Equality and hashing come from the data class, so they cover all
 * eighteen fields.
 */
package app.support.model

data class SupportRecordEntry(
    val appVersion: String?,
    val reportId: String,
    val countryCode: String?,
    val description: String?,
    val email: String?,
    val firmwareVersion: String?,
    val name: String?,
    val phoneNumber: String?,
    val region: String?,
    val serialNumber: String?,
    val speakerModel: String?,
    val stepToReproduce: String?,
    val type: ReportType?,
    val wantToCommunicate: Boolean?,
    val osVersion: String?,
    val deviceName: String?,
    val useNotAuthenticatedApi: Boolean?,
    val loginWaysAttempted: Set<LoginMethod>
) {

    /**
     * Prints every field under the label SupportRecordEntryTemporary rather than the class name,
     * and each attempted LoginMethod appears through its own toString.
     */
    override fun toString(): String =
        "SupportRecordEntryTemporary(appVersion=$appVersion, reportId=$reportId, countryCode=$countryCode" +
            ", description=$description, email=$email, firmwareVersion=$firmwareVersion, name=$name, phoneNumber=" +
            "$phoneNumber, region=$region, serialNumber=$serialNumber, speakerModel=$speakerModel, stepToReproduce=$stepToReproduce" +
            ", type=$type, wantToCommunicate=$wantToCommunicate, osVersion=$osVersion, deviceName=$deviceName" +
            ", useNotAuthenticatedApi=$useNotAuthenticatedApi, loginWaysAttempted=$loginWaysAttempted)"
}
