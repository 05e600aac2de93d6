package com.dravovex.connect.utils

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

internal class CrashlyticsTree : Timber.Tree() {
    class CrashlyticsArtificialExceptionForLogging(message: String) : Exception(message)

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        /**
         * Only ERROR and above is reported, and only with a null tag or a tag that passes the
         * ReportLog_forced prefix check.
         */
        if (
            priority >= Log.ERROR &&
            (tag == null || tag.startsWith("ReportLog_forced", false))
        ) {
            if (t == null) {
                // With no throwable, a named exception still carries the message to Crashlytics.
                val ex = CrashlyticsArtificialExceptionForLogging(message)
                FirebaseCrashlytics.getInstance().recordException(ex)
            } else {
                // Wrapping keeps the log message alongside the original cause.
                FirebaseCrashlytics.getInstance().recordException(Exception(message, t))
            }
        }
    }
}
