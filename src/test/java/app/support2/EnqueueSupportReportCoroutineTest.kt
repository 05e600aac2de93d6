/*
 * Checks the upload work that EnqueueSupportReportCoroutine queues. The test installs a
 * WorkManager whose executor drops tasks, then enqueues two reports that differ in the first
 * argument and in id. It reads each one back by its id tag. As asserted, false asks for an
 * unmetered network and a battery that is not low, while true asks only for a connected network.
 */
package app.support2

import androidx.work.Configuration
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.support.model.Email
import app.support.model.ReportType
import app.support.model.SupportRecordEntry
import com.dravovex.connect.App
import com.dravovex.connect.settings.support.sending.SupportEntryUploadWorker
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A finished support report is queued as upload work under its id, waiting for a network. */
@RunWith(RobolectricTestRunner::class)
class EnqueueSupportReportCoroutineTest {

    /**
     * Only reportId differs between the two calls; it is the tag the WorkInfo is looked up by.
     */
    private fun report(id: String) = SupportRecordEntry(
        appVersion = "1.0", reportId = id, countryCode = "NO", description = "No sound", email = "ann@example.com",
        firmwareVersion = null, name = "Ann", phoneNumber = "+47 22 33 44 55", region = null, serialNumber = null,
        speakerModel = null, stepToReproduce = null, type = ReportType.reportIssues, wantToCommunicate = true,
        osVersion = "15", deviceName = "Phone", useNotAuthenticatedApi = false,
        loginWaysAttempted = setOf(Email("ann@example.com")),
    )

    @Test
    fun reportIsQueuedForUploadAndWaitsForAnUnmeteredNetworkWhenOffline() {
        val app = App.getApp()
        // The work is only queued here, never run; TestApp puts the app's own WorkManager back afterwards.
        WorkManagerImpl.setDelegate(null)
        // An executor that discards its tasks leaves both works ENQUEUED.
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executor { }).build())
        EnqueueSupportReportCoroutine(false, report("report-1"), emptyList(), app).enqueue()
        EnqueueSupportReportCoroutine(true, report("report-2"), emptyList(), app).enqueue()

        // single() fails unless exactly one work carries the tag.
        val offline = WorkManager.getInstance(app).getWorkInfosByTag("report-1").get().single()
        // The work is also tagged with the worker's class name.
        assertTrue(SupportEntryUploadWorker::class.java.name in offline.tags)
        assertEquals(WorkInfo.State.ENQUEUED, offline.state)
        assertEquals(NetworkType.UNMETERED, offline.constraints.requiredNetworkType)
        assertTrue(offline.constraints.requiresBatteryNotLow())
        val online = WorkManager.getInstance(app).getWorkInfosByTag("report-2").get().single()
        assertEquals(NetworkType.CONNECTED, online.constraints.requiredNetworkType)
    }
}
