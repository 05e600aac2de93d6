/*
 * Turns a support report and its attached files into a one-time WorkManager request that runs
 * SupportEntryUploadWorker. enqueue() picks network and battery constraints from the connected
 * flag, flattens the report into the worker's input data under fixed keys, sets a linear retry
 * backoff, hands the request to WorkManager and logs each stage.
 */
package app.support2

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.logging.Logger3
import app.support.model.Email
import app.support.model.Facebook
import app.support.model.FileReady
import app.support.model.Google
import app.support.model.SupportRecordEntry
import app.support.model.SupportFile
import com.dravovex.connect.settings.support.sending.SupportEntryUploadWorker
import java.util.concurrent.TimeUnit

class EnqueueSupportReportCoroutine(
    @JvmField val connected: Boolean,
    @JvmField val report: SupportRecordEntry,
    @JvmField val files: List<SupportFile>,
    @JvmField val context: Context,
) {

    fun enqueue() {
        // With connected true any connected network is enough; otherwise the upload waits until
        // the device has an unmetered network and its battery is not low.
        val constraints = if (connected) {
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        } else {
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.UNMETERED)
                .setRequiresBatteryNotLow(true)
                .build()
        }
        Logger3.logger
                .info("Support Work Constraints ${constraints.requiredNetworkType} battery low: ${constraints.requiresBatteryNotLow()}")

        val oneTimeWorkRequest = OneTimeWorkRequestBuilder<SupportEntryUploadWorker>().apply {
            setConstraints(constraints)
            // Tagging with the report ID lets WorkManager queries by tag find this report's work.
            addTag(report.reportId)
            // Only files whose preparation state is FileReady add their canonical paths under
            // FILES_URLS, so three files with two ready give an array of two paths. Each login-way
            // key takes the first attempt of that kind, or null when none was made.
            val pairs = arrayOf<Pair<String, Any?>>(
                "REPORT_ID" to report.reportId,
                "APP_VERSION" to report.appVersion,
                "COUNTRY_CODE" to report.countryCode,
                "DESCRIPTION" to report.description,
                "EMAIL" to report.email,
                "FIRMWARE_VERSION" to report.firmwareVersion,
                "NAME" to report.name,
                "PHONE_NUMBER" to report.phoneNumber,
                "REGION" to report.region,
                "SERIAL_NUMBER" to report.serialNumber,
                "SPEAKER_MODEL" to report.speakerModel,
                "STEP_TO_REPRODUCE" to report.stepToReproduce,
                "TYPE" to report.type?.name,
                "WANT_TO_COMMUNICATE" to report.wantToCommunicate,
                "FILES_URLS" to files.map { it.preparationState }
                    .filterIsInstance<FileReady>()
                    .map { it.file.canonicalPath }
                    .toTypedArray(),
                "OS_VERSION" to report.osVersion,
                "DEVICE_NAME" to report.deviceName,
                "LOGIN_WAY_EMAIL_ATTEMPTED" to report.loginWaysAttempted.filterIsInstance<Email>().firstOrNull()?.email,
                "LOGIN_WAY_GOOGLE_ATTEMPTED" to report.loginWaysAttempted.filterIsInstance<Google>().firstOrNull()?.emailOrPhone,
                "LOGIN_WAY_FACEBOOK_ATTEMPTED" to report.loginWaysAttempted.filterIsInstance<Facebook>().firstOrNull()?.emailOrPhone,
                "USE_NOT_AUTHENTICATED_API" to report.useNotAuthenticatedApi
            )
            // The spread operator passes the array as workDataOf's vararg pairs.
            setInputData(workDataOf(*pairs))
            // With linear backoff, when the worker asks for a retry, WorkManager waits 10 s times
            // the attempt count, giving 10 s, 20 s, 30 s and so on.
            setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
        }.build()
        Logger3.logger.debug("Support Work Request $oneTimeWorkRequest")
        // enqueue returns an Operation at once, so the state logged below may still be pending.
        val enqueue = WorkManager.getInstance(context).enqueue(oneTimeWorkRequest)

        Logger3.logger.info("Support Work Enqueued $enqueue ${enqueue.state}")
    }
}
