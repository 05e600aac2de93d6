/*
 * Sends log calls of priority Log.ERROR or higher to the `a` method of the Crashlytics object from
 * FirebaseServices. This happens only when the tag is null or passes the t0 check against
 * "ReportLog_forced". With no throwable, the message is wrapped in
 * CrashlyticsArtificialExceptionForLogging. With a throwable, it becomes an Exception whose cause
 * is that throwable.
 */
package app.common

import android.util.Log
import app.firebase.FirebaseServices
import com.dravovex.connect.utils.CrashlyticsTree.CrashlyticsArtificialExceptionForLogging
import nn.c_2
import sk.t0

class CrashlyticsLogTree : c_2() {
    override fun i(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority >= Log.ERROR && (tag == null || tag.t0(
                "ReportLog_forced", false
            ))) {
            if (t == null) {
                FirebaseServices.getCrashlytics().a(
                    CrashlyticsArtificialExceptionForLogging(message)
                )
            } else {
                FirebaseServices.getCrashlytics().a(
                    Exception(message, t)
                )
            }
        }
    }
}
