/*
 * Runs a WorkManager job that turns a support report into a server-side support case. The report
 * arrives as input-data strings plus any files saved in a folder named by the report id. doWork
 * checks the input, moves to the foreground with a progress notification, and uploads the folder's
 * files for two report types. It then creates the case with the collected download URLs and
 * deletes the folder. createForegroundInfo builds the channel and notification used for every
 * progress step, and setForegroundQuietly lets later updates fail with only a log entry.
 */
package com.dravovex.connect.settings.support.sending

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.firebase.FirebaseServices
import cloud.createCase
import cloud.uploadFile
import com.google.firebase.functions.FirebaseFunctionsException
import com.dravovex.connect.R
import app.common.EventBus
import ui.IpLocationDetector
import java.io.File
import kotlinx.coroutines.CancellationException
import logging.Logger
import app.support.model.ReportType
import support.SendCaseResult
import app.support2.ShowSubmitToast
import app.support2.SupportCase

class SupportEntryUploadWorker(
    appContext: Context, workerParameters: WorkerParameters
) : CoroutineWorker(appContext, workerParameters) {

    override suspend fun doWork(): Result {
        val reportId: String? = inputData.getString("REPORT_ID")
        // When this flag is true, a missing Firebase user id is accepted, and createCase later
        // receives false.
        val isUserLoggedIn = inputData.getBoolean("USE_NOT_AUTHENTICATED_API", false)
        val userFirebaseId: String? = FirebaseServices.secondaryAuth.currentUser?.uid
        if (null == reportId) {
            Logger.instance.warn("Failed to start uploading report. ReportId = $reportId User firebase id = $userFirebaseId")
            return Result.failure()
        }
        // Without the flag, a signed-in secondary-auth user is required; otherwise the job fails
        // at once and nothing is retried.
        if (!isUserLoggedIn && null == userFirebaseId) {
            Logger.instance.warn("Failed to start uploading report. ReportId = $reportId User firebase id = $userFirebaseId")
            return Result.failure()
        }
        Logger.instance.info("Start uploading report. ReportId = $reportId User firebase id = $userFirebaseId")
        var progress = 0
        // Mark the Worker as important
        setForeground(createForegroundInfo(reportId, progress = null))

        val case = SupportCase(
            appVersion = inputData.getString("APP_VERSION"),
            countryCode = inputData.getString("COUNTRY_CODE"),
            description = inputData.getString("DESCRIPTION"),
            email = inputData.getString("EMAIL"),
            files = null,
            firmwareVersion = inputData.getString("FIRMWARE_VERSION"),
            name = inputData.getString("NAME"),
            phoneNumber = inputData.getString("PHONE_NUMBER"),
            region = inputData.getString("REGION") ?: IpLocationDetector.requestIpLocation()?.countryCode,
            serialNumber = inputData.getString("SERIAL_NUMBER"),
            speakerModel = inputData.getString("SPEAKER_MODEL"),
            stepToReproduce = inputData.getString("STEP_TO_REPRODUCE"),
            type = inputData.getString("TYPE")?.let { ReportType.valueOf(it) },
            wantToCommunicate = inputData.getBoolean("WANT_TO_COMMUNICATE", false),
            osVersion = inputData.getString("OS_VERSION"),
            deviceName = inputData.getString("DEVICE_NAME"),
            emailLoginAttempt = inputData.getString("LOGIN_WAY_EMAIL_ATTEMPTED"),
            googleLoginAttempt = inputData.getString("LOGIN_WAY_GOOGLE_ATTEMPTED"),
            facebookLoginAttempt = inputData.getString("LOGIN_WAY_FACEBOOK_ATTEMPTED")
        )
        val rootFolder = File(applicationContext.filesDir, "$reportId/")
        try {
            // listFiles returns null when the folder does not exist or is not a directory, and
            // then no upload happens.
            val searchForFiles = rootFolder.listFiles()
            setForegroundQuietly(
                createForegroundInfo(
                    reportId, progress = progress
                )
            )

            // Only reportIssues and loginIssue reports send attachments; for other types the
            // folder is ignored, though still deleted later.
            val files = if (null != searchForFiles
                && (case.type == ReportType.reportIssues || case.type == ReportType.loginIssue)
            ) {
                searchForFiles
            } else {
                null
            }
            val downloadUrls = mutableListOf<String>()
            files?.forEachIndexed { index, file ->
                try {
                    val downloadUrl =
                        uploadFile(userFirebaseId ?: "$reportId-login", file)
                    if (null == downloadUrl) {
                        // forEachIndexed is inline, so this return ends doWork itself. URLs
                        // gathered so far are dropped, and a rerun uploads every file again.
                        return Result.retry()
                    } else {
                        // Dividing by size + 1 leaves room for the case-creation step. With 3
                        // files, progress goes 25, 50, 75.
                        progress = ((index + 1).toFloat() / (files.size + 1) * 100).toInt()
                        Logger.instance.info("Uploaded file $index, ${file.name} to $downloadUrl")
                        setForegroundQuietly(
                            createForegroundInfo(
                                requestId = reportId,
                                progress = progress
                            )
                        )
                        downloadUrls += downloadUrl
                    }
                } catch (exception: CancellationException) {
                    // Cancellation is rethrown so the outer handler, not the retry path, deals
                    // with it.
                    throw exception
                } catch (exception: Exception) {
                    Logger.instance.error(
                        exception,
                        "Failed to upload file to firebase storage"
                    )
                    return Result.retry()
                }
            }

            // With no files selected, or an empty file array, the case is sent with null files
            // rather than an empty list.
            val caseResult: SupportCase = case.copyWithFiles(files?.let {
                if (downloadUrls.isEmpty()) null else downloadUrls
            })
            try {
                // Halves the remaining distance: 75 becomes 87, and 0 (no files) becomes 50.
                progress += (100 - progress) / 2
                setForegroundQuietly(
                    createForegroundInfo(
                        requestId = reportId,
                        progress = progress
                    )
                )

                // The response is only logged; the job counts as a success whatever value comes
                // back.
                val responseSuccess = caseResult.createCase(!isUserLoggedIn)
                Logger.instance.info("Result for creating support case [$responseSuccess] $caseResult")
                setForegroundQuietly(
                    createForegroundInfo(
                        reportId, progress = 100
                    )
                )

                try {
                    // The folder is removed only after the case exists, so a retry still finds its
                    // files.
                    rootFolder.deleteRecursively()
                } catch (exception: Exception) {
                    Logger.instance.warning(
                        exception, "Failed to cleanup files after submitting - mute and ignore."
                    )
                }
                // Code 0 marks the success toast; the cancellation path posts 1.
                EventBus.post { ShowSubmitToast(this@SupportEntryUploadWorker, 0).showToast() }
                return Result.success()

            } catch (exception: FirebaseFunctionsException) {
                // A Functions error is treated as permanent. The job fails and leaves the report
                // folder in place.
                Logger.instance.error(
                    exception,
                    "Failed to create support case. Firebase functions error. Do not retry."
                )
                return Result.failure()

            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                Logger.instance.error(exception, "Failed to create case on server for $caseResult")
                // Any other error retries, and the folder and files are kept for the next run.
                return Result.retry()
            }

        } catch (ex: CancellationException) {
            // Cancellation is swallowed here, not rethrown. It shows a toast, deletes the files
            // and falls through to failure.
            Logger.instance.severe("Job was cancelled $case")
            EventBus.post { ShowSubmitToast(this@SupportEntryUploadWorker, 1).showToast() }
            rootFolder.deleteRecursively()

        } catch (exception: Exception) {
            Logger.instance.error(exception, "Submitting case failed completely $case")
            // The listener receives the case without file URLs, since files was set to null when
            // it was built.
            EventBus.post { SendCaseResult.notify(applicationContext, case) }

            rootFolder.deleteRecursively()
        }
        return Result.failure()
    }

    // Creates an instance of ForegroundInfo which can be used to update the ongoing notification.
    fun createForegroundInfo(
        requestId: String, progress: Int?
    ): ForegroundInfo {
        // The same string serves as both the channel id and the visible channel name.
        val channelId = applicationContext.getString(R.string.support_case_upload_channel)
        val title = applicationContext.getString(R.string.support_notification_upload_title)
        val cancel = applicationContext.getString(R.string.support_notification_cancel)
        // This PendingIntent can be used to cancel the worker
        val intent = WorkManager.getInstance(applicationContext).createCancelPendingIntent(id)
        // Create a Notification channel
        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel is created only when no channel with this id exists yet, so repeated
        // progress updates do not recreate it.
        if (notificationManager.notificationChannels.none { it.id == channelId }) {
            val description = applicationContext.getString(
                R.string.support_case_upload_channel_description
            )
            var importance = NotificationManager.IMPORTANCE_LOW
            val mChannel = NotificationChannel(channelId, channelId, importance).apply {
                this.description = description
            }
            notificationManager.createNotificationChannel(mChannel)
        }
        val builder = NotificationCompat.Builder(applicationContext, channelId)
            .setContentTitle(title)
            .setTicker(title)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setOngoing(true)
            // Add the cancel action to the notification which can
            // be used to cancel the worker
            .addAction(
                android.R.drawable.ic_menu_delete, cancel, intent
            ).setProgress(100, progress ?: 0, progress == null)
            .build()
        // From Android Q, the foreground type is declared as data sync. Earlier versions use the
        // two-argument constructor.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val serviceType: Int = ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
            // The notification id is the hash of the report id, so each update replaces the same
            // notification for this report.
            ForegroundInfo(requestId.hashCode(), builder, serviceType)
        } else {
            ForegroundInfo(requestId.hashCode(), builder)
        }
    }

    /**
     * Used for progress updates after the first one. Cancellation still propagates, while other
     * failures are only logged so the upload can go on.
     */
    suspend fun SupportEntryUploadWorker.setForegroundQuietly(info: ForegroundInfo) {
        try {
            setForeground(info)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Exception) {
            Logger.instance.warning(ex, "Failed to set foreground info")
        }
    }


}
