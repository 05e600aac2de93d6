package app.mainactivity

import androidx.lifecycle.withResumed
import app.endofsupport.AndroidVersion
import app.endofsupport.EndOfSupportDialogFragment
import app.endofsupport.NoticeDisplayTracker
import app.logging.Logger3
import com.dravovex.connect.main.MainWithPlayerActivity

/**
 * Waits until the activity is resumed and then shows the end-of-support
 * dialog when the tracker reports a notice for Android 9 and below.
 */
internal class EndOfSupportCheck(
    private val activity: MainWithPlayerActivity,
) {
    suspend fun run() {
        // run suspends until the activity is RESUMED; if the lifecycle is destroyed first, the
        // block never runs.
        activity.lifecycle.withResumed {
            val tracker = activity.analyticsTracker.value as NoticeDisplayTracker
            val noticeType = tracker.getNoticeToShow()
            Logger3.instance.log("EndOfSupport type: $noticeType")
            // Only ANDROID_9_AND_BELOW shows the dialog; every other notice type is logged and
            // skipped.
            when (noticeType) {
                AndroidVersion.ANDROID_9_AND_BELOW ->
                    EndOfSupportDialogFragment.dialogFactory.show(activity.supportFragmentManager)
                else -> {}
            }
        }
    }
}
