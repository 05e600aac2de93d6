/*
 * Builds descriptors of the running processes that share this app's uid, and sends log calls to
 * Android Log under the "FirebaseCrashlytics" tag when the level check allows. Every descriptor
 * comes from ReportBuilder(10). The object keeps no state: each call reads the context, the system
 * service or the log setting afresh.
 */
package app.diagnostics

import android.app.ActivityManager
import android.content.Context
import android.util.Log
import app.core.AlignmentUpdate
import app.common.ReportBuilder

object CrashlyticsLogger {

    @JvmStatic
    fun createOptions(processName: String, pid: Int = 0, importance: Int = 0): AlignmentUpdate {
        return ReportBuilder(10).apply {
            this.processName = processName
            this.pid = pid
            this.importance = importance
            isDefaultProcess = false
        }.build()
    }

    @JvmStatic
    fun getRunningAppProcessesForUid(context: Context): ArrayList<AlignmentUpdate> {
        val uid = context.applicationInfo.uid
        val currentProcessName = context.applicationInfo.processName
        val manager = context.getSystemService("activity") as? ActivityManager
        // The safe cast and the null check mean that a missing ActivityManager or a null process
        // list gives an empty result instead of throwing.
        val runningAppProcesses = if (manager != null) manager.runningAppProcesses else null

        val matching = (runningAppProcesses ?: emptyList())
            .toCollection(ArrayList())
            .filter { it.uid == uid }
        return matching
            .mapTo(ArrayList(matching.size)) { info ->
                ReportBuilder(10).apply {
                    // One nameless process entry throws and discards the whole list, not just that
                    // entry.
                    processName = info.processName
                        ?: throw NullPointerException("Null processName")
                    pid = info.pid
                    importance = info.importance
                    // Only an entry whose name equals the application's own processName is marked
                    // as the default process.
                    isDefaultProcess = info.processName == currentProcessName
                }.build()
            }
    }

    /**
     * Levels 4 and above (INFO, WARN and ERROR in Log's constants) always pass, and lower levels
     * pass only if the tag's system log level allows them, so logWarning always writes while
     * logDebug and logVerbose usually stay silent.
     */
    fun isLoggable(i: Int): Boolean = 4 <= i || Log.isLoggable("FirebaseCrashlytics", i)

    fun logDebug(message: String) {
        if (isLoggable(3)) {
            Log.d("FirebaseCrashlytics", message, null)
        }
    }

    fun logVerbose(message: String) {
        if (isLoggable(2)) {
            Log.v("FirebaseCrashlytics", message, null)
        }
    }

    fun logWarning(message: String, throwable: Exception?) {
        if (isLoggable(5)) {
            Log.w("FirebaseCrashlytics", message, throwable)
        }
    }
}
