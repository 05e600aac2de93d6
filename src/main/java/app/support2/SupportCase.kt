/*
 * Holds a support report's fields, all nullable, as an immutable value; copyWithFiles returns a
 * copy that differs only in its file list and keeps every other field.
 */
package app.support2

import app.support.model.ReportType

data class SupportCase(
    val appVersion: String?,
    val countryCode: String?,
    val description: String?,
    val email: String?,
    val files: List<String>?,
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
    val emailLoginAttempt: String?,
    val googleLoginAttempt: String?,
    val facebookLoginAttempt: String?
) {
    /**
     * Passing null clears the file list.
     */
    fun copyWithFiles(files: List<String>?): SupportCase = copy(files = files)
}
